/*
 * Works as a one-argument function whose behavior depends on variant. Some variants test whether
 * the argument has a given value type and return a Boolean, others cast the argument to a wrapper
 * and return its value, and variant 9 maps a string to an InputType. invoke routes type tests to
 * isMatchingType and text and string reads to the two converters, and handles the other cases
 * inline. Every cast branch expects the argument to already have the right type; a mismatch throws
 * ClassCastException.
 */
package app.field.parse

import kotlin.jvm.internal.Lambda

// Each instance is a type check or a value/string conversion, selected by [variant].
class ValueMatcher(@JvmField val variant: Int) : Lambda<Any?>(1), (Any) -> Any? {

    /**
     * Reached for variants 1 to 8 and 19 to 26. Variant n and variant n + 18 test the same type,
     * so 1 and 19 both check TextValue. Variant 26 reaches the else branch and tests PlainValue.
     */
    fun isMatchingType(value: Any): Boolean {
        return when (variant) {
            1 -> value is TextValue
            2 -> value is StringValue
            3 -> value is TextFieldValue
            4 -> value is NumberValue
            5 -> value is InputType
            6 -> value is TextValue
            7 -> value is StringValue
            8 -> value is PlainValue
            19 -> value is TextValue
            20 -> value is StringValue
            21 -> value is TextFieldValue
            22 -> value is NumberValue
            23 -> value is InputType
            24 -> value is TextValue
            25 -> value is StringValue
            else -> value is PlainValue
        }
    }

    /**
     * Used by variants 10, 15 and 27. Every branch returns the wrapped value, so the result is the
     * same for each of them.
     */
    fun textValueToString(v: TextValue): String {
        return when (variant) {
            10 -> v.value
            15 -> v.value
            else -> v.value
        }
    }

    /**
     * Used by variants 11, 16 and 28. Like textValueToString, all branches return the wrapped
     * value.
     */
    fun stringValueToString(v: StringValue): String {
        return when (variant) {
            11 -> v.value
            16 -> v.value
            else -> v.value
        }
    }

    override fun invoke(obj: Any): Any? {
        val variant = this.variant
        return when (variant) {
            0 -> {
                val plainValue = obj as PlainValue
                when (variant) {
                    0 -> plainValue.value
                    else -> plainValue.value
                }
            }
            1 -> isMatchingType(obj)
            2 -> isMatchingType(obj)
            3 -> isMatchingType(obj)
            4 -> isMatchingType(obj)
            5 -> isMatchingType(obj)
            6 -> isMatchingType(obj)
            7 -> isMatchingType(obj)
            8 -> isMatchingType(obj)
            // Compares the string with each InputType's value in turn and returns the first
            // constant that matches. Any other string gives null. For example, passing
            // InputType.PHONE.value returns InputType.PHONE, and variant 14 goes back from an
            // InputType to its value.
            9 -> {
                val string = obj as String
                when (string) {
                    InputType.SINGLE_LINE_TEXT.value -> InputType.SINGLE_LINE_TEXT
                    InputType.MULTI_LINE_TEXT.value -> InputType.MULTI_LINE_TEXT
                    InputType.PHONE.value -> InputType.PHONE
                    InputType.NUMBER.value -> InputType.NUMBER
                    InputType.EMAIL.value -> InputType.EMAIL
                    InputType.URI.value -> InputType.URI
                    InputType.PASSWORD.value -> InputType.PASSWORD
                    else -> null
                }
            }
            10 -> textValueToString(obj as TextValue)
            11 -> stringValueToString(obj as StringValue)
            12 -> {
                val textFieldValue = obj as TextFieldValue
                when (variant) {
                    12 -> textFieldValue.value
                    else -> textFieldValue.value
                }
            }
            13 -> (obj as NumberValue).value
            14 -> (obj as InputType).value
            15 -> textValueToString(obj as TextValue)
            16 -> stringValueToString(obj as StringValue)
            17 -> (obj as ModeValue).value
            18 -> {
                val plainValue = obj as PlainValue
                when (variant) {
                    0 -> plainValue.value
                    else -> plainValue.value
                }
            }
            19 -> isMatchingType(obj)
            20 -> isMatchingType(obj)
            21 -> isMatchingType(obj)
            22 -> isMatchingType(obj)
            23 -> isMatchingType(obj)
            24 -> isMatchingType(obj)
            25 -> isMatchingType(obj)
            26 -> isMatchingType(obj)
            27 -> textValueToString(obj as TextValue)
            28 -> stringValueToString(obj as StringValue)
            else -> {
                val textFieldValue = obj as TextFieldValue
                when (variant) {
                    12 -> textFieldValue.value
                    else -> textFieldValue.value
                }
            }
        }
    }
}
