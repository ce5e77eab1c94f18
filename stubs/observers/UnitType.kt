// Stands in for DivKit's Disposable (com.yandex.div.core.Disposable) under the name observers.UnitType: what an
// expression's observe returns; close() stops the observation. NONE observes nothing.
package observers

open class UnitType {
    open fun close() {}

    companion object {
        @JvmField
        val NONE = UnitType()
    }
}
