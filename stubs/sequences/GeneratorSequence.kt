// Stands in for Kotlin's private kotlin.sequences.GeneratorSequence (generateSequence): a first value, then
// each next value from the previous one, ending at the first null.
package sequences

class GeneratorSequence<T : Any>(
    private val getInitialValue: () -> T?,
    private val getNextValue: (T) -> T?,
) : Sequence<T> {
    fun initialValue(): T? = getInitialValue()
    fun nextValue(value: T): T? = getNextValue(value)
    override fun iterator(): Iterator<T> = GeneratorIterator(this)
}
