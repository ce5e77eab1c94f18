/*
 * No-argument function object that returns a new SimpleItem on each call.
 */
package app.factory

object SimpleItemFactory : () -> SimpleItem {
    override fun invoke(): SimpleItem = SimpleItem()
}
