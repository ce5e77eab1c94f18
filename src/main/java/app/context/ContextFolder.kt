package app.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Joins the elements of a context into a comma-separated list. */
val ContextFolder: (String, CoroutineContext.Element) -> String = { acc, element ->
    if (acc.isEmpty()) element.toString() else "$acc, $element"
}

/** Adds an element to an accumulated context, keeping the interceptor outermost. */
val ContextAccumulator: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext = { acc, element ->
    val removed = acc.minusKey(element.key)
    if (removed === EmptyCoroutineContext) {
        // Nothing else remains, so the new element alone forms the whole context.
        element
    } else {
        val interceptor = removed[ContinuationInterceptor]
        if (interceptor == null) {
            CombinedContext(element, removed)
        } else {
            // The interceptor is re-added as the outermost element so get finds it first. An older
            // element with the same key was already dropped, so the newer one wins.
            val left = removed.minusKey(ContinuationInterceptor)
            if (left === EmptyCoroutineContext) {
                // For example, adding A to a context holding only an interceptor gives
                // CombinedContext(interceptor, A).
                CombinedContext(interceptor, element)
            } else {
                CombinedContext(interceptor, CombinedContext(element, left))
            }
        }
    }
}
