/*
 * Suspends the calling coroutine for 25 seconds without blocking its thread.
 */
package app.ui.handlers

import kotlinx.coroutines.delay

internal suspend fun delay25sCoroutine() {
    delay(25000)
}
