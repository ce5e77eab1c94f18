// Stands in for the small DivKit enum-like field values (com.yandex.div2 enums with value strings and FROM_STRING)
// that app.field.parse converts and type-checks: each wraps its JSON string; InputType is DivInput's keyboard type.
package app.field.parse

data class TextValue(@JvmField val value: String) {
    companion object { @JvmField val FROM_STRING: (String) -> TextValue? = { TextValue(it) } }
}

data class StringValue(@JvmField val value: String) {
    companion object { @JvmField val FROM_STRING: (String) -> StringValue? = { StringValue(it) } }
}

data class EnumItem(@JvmField val value: String) {
    companion object { @JvmField val FROM_STRING: (String) -> EnumItem? = { EnumItem(it) } }
}

data class TextFieldValue(@JvmField val value: String)
data class NumberValue(@JvmField val value: String)
data class PlainValue(@JvmField val value: String)
data class ModeValue(@JvmField val value: String)

enum class InputType(@JvmField val value: String) {
    SINGLE_LINE_TEXT("single_line_text"), MULTI_LINE_TEXT("multi_line_text"), PHONE("phone"), NUMBER("number"),
    EMAIL("email"), URI("uri"), PASSWORD("password")
}
