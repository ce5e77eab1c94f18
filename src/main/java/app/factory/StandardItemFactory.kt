/*
 * No-argument function object that returns a new StandardItem on each call.
 */
package app.factory

object StandardItemFactory : () -> StandardItem {
    override fun invoke(): StandardItem = StandardItem()
}
