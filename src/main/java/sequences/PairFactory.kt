/*
 * Combines its two arguments, nulls included, into a Pair.
 */
package sequences

object PairFactory : Function2<Any?, Any?, Pair<Any?, Any?>> {

    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> {
        return Pair(first, second)
    }

}
