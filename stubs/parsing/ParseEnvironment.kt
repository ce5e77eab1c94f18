// Stands in for DivKit's ParsingEnvironment under the name parsing.ParseEnvironment: what a parse runs in; its
// resolver() is the logger that receives each field error.
package parsing

open class ParseEnvironment(private val logger: (Exception) -> Unit) {
    fun resolver(): (Exception) -> Unit = logger
}
