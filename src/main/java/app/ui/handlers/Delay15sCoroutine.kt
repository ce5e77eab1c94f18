/*
 * Suspends the calling coroutine for 15 seconds without blocking its thread.
 */
package app.ui.handlers

import kotlinx.coroutines.delay

internal suspend fun delay15sCoroutine() {
    delay(15000)
}
