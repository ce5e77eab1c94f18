/*
 * A predicate that is true only for a null argument.
 */
package sequences

object NullCheckPredicate : Function1<Any?, Boolean> {

    override fun invoke(value: Any?): Boolean {
        return value == null
    }

}
