// Stands in for DivKit's storage callbacks (com.yandex.div.storage DivStorageComponent callbacks) under
// app.callbacks.StorageCallbacks: the listeners told when stored data changes.
package app.callbacks

class StorageCallbacks {
    @JvmField val listeners = ArrayList<() -> Unit>()
}
