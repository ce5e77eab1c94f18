/*
 * Passes an element that a buffered channel could not deliver to that channel's
 * onUndeliveredElement callback, together with the coroutine context. The receiver must be a
 * BufferedChannel whose handler is set, or the cast or the !! throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")
package app.coroutines.channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.internal.callUndeliveredElement

// Kind 0 hands the element on as it is; kind 1 unwraps it from a ChannelResult first.
class CancellationHandler(private val kind: Int, private val receiver: Any?) : (Throwable, Any?, CoroutineContext) -> Unit {
    override fun invoke(cause: Throwable, element: Any?, context: CoroutineContext) {
        when (kind) {
            0 -> {
                val onUndeliveredElement = (receiver as BufferedChannel<Any?>).onUndeliveredElement!!
                onUndeliveredElement.callUndeliveredElement(element, context)
            }
            else -> {
                // For kind 1 the holder is read out of the ChannelResult, and a holder that marks
                // a failed result is not passed on as the element.
                var value: Any? = (element as ChannelResult<*>).holder
                val onUndeliveredElement = (receiver as BufferedChannel<Any?>).onUndeliveredElement!!
                if (value is ChannelResult.Failed) {
                    value = null
                }
                onUndeliveredElement.callUndeliveredElement(value!!, context)
            }
        }
    }
}
