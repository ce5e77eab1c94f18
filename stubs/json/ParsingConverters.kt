// Stands in for DivKit's ParsingConvertersKt (com.yandex.div.internal.parser) under the name json.ParsingConverters:
// the converters of JSON numbers to field values.
package json

object ParsingConverters {
    @JvmField val NUMBER_TO_DOUBLE: (Number) -> Double = { it.toDouble() }
    /** DivKit's integer fields hold Long values. */
    @JvmField val NUMBER_TO_INT: (Number) -> Long = { it.toLong() }
}
