/*
 * Invokes block immediately in the receiver scope; exceptions from block reach the caller
 * unchanged.
 */
package app.pack

import kotlinx.coroutines.CoroutineScope

////////////////////////////////////////////////// Invokes ///////////////////////////////////////////////

internal suspend inline fun CoroutineScope.ImmediateInvoke(
    crossinline block: suspend CoroutineScope.() -> Unit
) {
    block()
}
