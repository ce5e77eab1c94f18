/*
 * Suspends the calling coroutine for 20 seconds without blocking its thread.
 */
package app.ui.handlers

import kotlinx.coroutines.delay

internal suspend fun delay20sCoroutine() {
    delay(20000)
}
