/*
 * No-argument function object that returns a new ItemStore on each call.
 */
package app.factory

object ItemStoreFactory : () -> ItemStore {
    override fun invoke(): ItemStore = ItemStore()
}
