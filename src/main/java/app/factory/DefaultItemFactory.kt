/*
 * No-argument function object that returns a new DefaultItem on each call.
 */
package app.factory

object DefaultItemFactory : () -> DefaultItem {
    override fun invoke(): DefaultItem = DefaultItem()
}
