/*
 * Suspends delay milliseconds, then runs block on the calling coroutine scope.
 */
package app.pack

import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.DelayedCallback(
    delay: Long,
    crossinline block: suspend CoroutineScope.() -> Unit
) {
    kotlinx.coroutines.delay(delay)
    block()
}
