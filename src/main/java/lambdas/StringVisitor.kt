/*
 * Ignores its string argument, serving as a no-op (String) -> Unit callback.
 */
package lambdas

object StringVisitor : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
