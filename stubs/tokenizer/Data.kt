// Stands in for Kotlin's private kotlin.text.DelimitedRangesSequence: the text, where to start, how many
// ranges at most (0 or less: no cap) and the search for the next delimiter (its index and length, or null).
package tokenizer

class Data(
    @JvmField val text: CharSequence,
    @JvmField val startIndex: Int,
    @JvmField val limit: Int,
    @JvmField val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = SplitIterator(this)
}
