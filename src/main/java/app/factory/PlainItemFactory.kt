/*
 * No-argument function object that returns a new PlainItem on each call.
 */
package app.factory

object PlainItemFactory : () -> PlainItem {
    override fun invoke(): PlainItem = PlainItem()
}
