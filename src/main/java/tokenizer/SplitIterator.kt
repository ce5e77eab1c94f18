/*
 * Splits input.text into the ranges between delimiter matches from input.nextMatch, ending with
 * the remainder after the last match. With a positive limit, at most limit ranges come out, and
 * the last one covers all remaining text. state is -1 when not yet computed, 1 when a range is
 * ready and 0 when done; searchIndex -1 marks that the final range was produced.
 */
package tokenizer

class SplitIterator(private val input: Data) : MutableIterator<IntRange> {
    private var matchCount: Int
    private var state: Int
    private var matchStart: Int
    private var searchIndex: Int
    private var currentRange: IntRange?

    init {
        matchCount = 0
        state = -1
        // Clamping keeps an out-of-range startIndex within 0..text length.
        matchStart = input.startIndex.coerceIn(0, input.text.length)
        searchIndex = matchStart
        currentRange = null
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun hasNext(): Boolean {
        if (state == -1) computeNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) computeNext()
        if (state == 0) throw NoSuchElementException()
        val tmp = currentRange as IntRange
        currentRange = null
        state = -1
        return tmp
    }

    private fun computeNext() {
        if (searchIndex < 0) {
            state = 0
            currentRange = null
            return
        }

        val limit = input.limit
        val maxLen = input.text.length
        if (limit > 0) {
            // matchCount counts the ranges produced. For example, limit 2 on "a,b,c" split on ','
            // gives 0..0 ("a"), then 2..4 ("b,c").
            matchCount++
            if (matchCount >= limit || searchIndex > maxLen) {
                // This final range can be empty: when matchStart equals the text length,
                // matchStart..lastIndex contains nothing.
                currentRange = matchStart..input.text.lastIndex
                searchIndex = -1
            } else {
                val match = input.nextMatch(input.text, searchIndex)
                if (match == null) {
                    currentRange = matchStart..input.text.lastIndex
                    searchIndex = -1
                } else {
                    val index = match.component1()
                    val length = match.component2()
                    currentRange = matchStart until index
                    matchStart = index + length
                    // After an empty match the search moves one position further, so the same spot
                    // is not matched again, while matchStart stays at the match end.
                    searchIndex = matchStart + (if (length == 0) 1 else 0)
                }
            }

            state = 1
        } else if (searchIndex <= maxLen) {
            // Without a limit, "a,b" split on ',' gives 0..0, then 2..2 once no further match is
            // found.
            val match = input.nextMatch(input.text, searchIndex)
            if (match == null) {
                currentRange = matchStart..input.text.lastIndex
                searchIndex = -1
            } else {
                val index = match.component1()
                val length = match.component2()
                currentRange = matchStart until index
                matchStart = index + length
                searchIndex = matchStart + (if (length == 0) 1 else 0)
            }

            state = 1
        } else {
            // Reached when an empty match at the end pushed searchIndex past the text length, so
            // only the trailing range is left.
            currentRange = matchStart..input.text.lastIndex
            searchIndex = -1
            state = 1
        }
    }
}
