// Stands in for DivKit's TypeHelper and its TYPE_HELPER_* instances (com.yandex.div.internal.parser) under the
// package json: the type test a field value has to pass.
package json

class TypeHelper<T : Any>(private val check: (Any) -> Boolean) {
    fun isTypeValid(value: Any): Boolean = check(value)
}

object TypeHelpers {
    @JvmField val TYPE_HELPER_STRING = TypeHelper<String> { it is String }
    @JvmField val TYPE_HELPER_DOUBLE = TypeHelper<Double> { it is Double }
    /** DivKit's integer fields hold Long values. */
    @JvmField val TYPE_HELPER_INT = TypeHelper<Long> { it is Long }
}
