/*
 * Lazily walks a GeneratorSequence. The first value comes from initialValue, and each later value
 * comes from nextValue applied to the previous one. A null result ends the iteration. state -2
 * means not started, -1 means the next value must be computed, 1 means a value is ready and 0
 * means finished.
 */
package sequences

class GeneratorIterator<T : Any>(private val generator: GeneratorSequence<T>) :
    MutableIterator<T> {

    private var value: T? = null
    private var state = -2

    fun computeNext() {
        value = if (state == -2) generator.initialValue() else generator.nextValue(value!!)
        state = if (value != null) 1 else 0
    }

    override fun hasNext() : Boolean {
        if (state < 0) {
            computeNext()
        }

        return state == 1
    }

    override fun next(): T {
        if (state < 0) {
            computeNext()
        }

        if (state == 0) {
            throw NoSuchElementException()
        } else {
            // the value is kept, the next one is generated from it
            val result = value as T
            // Setting -1 makes the following hasNext or next compute the successor.
            state = -1
            return result
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
