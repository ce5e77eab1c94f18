/*
 * Runs block at once with the caller's scope as receiver, adding no delay or repetition.
 */
package app.pack

import kotlinx.coroutines.CoroutineScope

////////////////////////////////////////////////// Callbaks ///////////////////////////////////////////////

internal suspend inline fun CoroutineScope.ImmediateCallback(
    crossinline block: suspend CoroutineScope.() -> Unit
) {
    block()
}
