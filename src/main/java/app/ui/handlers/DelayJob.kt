/*
 * Suspends the calling coroutine for six seconds without blocking its thread.
 */
package app.ui.handlers

import kotlinx.coroutines.delay

suspend
fun delayJob(){
    delay(6000)
}
