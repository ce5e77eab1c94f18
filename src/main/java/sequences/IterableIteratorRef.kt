/*
 * Returns the iterator of whatever Iterable is passed in.
 */
package sequences

object IterableIteratorRef : Function1<Iterable<Any?>, Iterator<Any?>> {
    override fun invoke(p0: Iterable<Any?>): Iterator<Any?> {
        return p0.iterator()
    }
}
