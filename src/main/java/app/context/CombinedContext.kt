/*
 * Stores a coroutine context as a chain of nodes, each holding one element and a left context; the
 * innermost left is treated as a single Element. Lookup, size and equality walk the left chain.
 * fold recurses left first, so elements are visited oldest to newest. plus merges through
 * ContextAccumulator, and toString joins elements with ContextFolder.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

class CombinedContext(
    @JvmField val element: CoroutineContext.Element,
    @JvmField val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Starts at 2, counting this element and the tail, and adds one for each further node; for
     * example, CombinedContext(a, CombinedContext(b, c)) gives 3.
     */
    fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    /**
     * Searches from the head leftwards and finishes with get on the tail that is not a node;
     * returns null when nothing matches.
     */
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * Adds the elements of context one at a time, starting from this.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold(this, ContextAccumulator)

    /**
     * If the key is found in left, this node is reused when left is unchanged. It collapses to its
     * lone element when left becomes empty, and is rebuilt otherwise.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String =
        "[" + fold("", ContextFolder) + "]"

    /**
     * A sum does not depend on order, just as equals compares by key lookup.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal sizes plus every key matching means both hold the same set of elements, whatever
        // their order.
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            val element2 = cur.element
            if (other[element2.key] != element2) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                next as CoroutineContext.Element
                return other[next.key] == next
            }
        }
    }

    // Serialization support
    private fun writeReplace(): Any {
        val n = size()
        val elements = arrayOfNulls<CoroutineContext>(n)
        val index = Ref.IntRef()
        // Fills the array in fold order; the check confirms that fold visited exactly size()
        // elements.
        fold(Unit) { _, element -> elements[index.element++] = element }
        check(index.element == n) { "Check failed." }
        @Suppress("UNCHECKED_CAST")
        return Serialized(elements as Array<CoroutineContext>)
    }
}
