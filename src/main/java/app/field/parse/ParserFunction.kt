/*
 * Reads one named field out of a JSONObject, with the kind of value fixed by the integer variant
 * chosen at construction. Callers call an instance as a three-argument function of key, JSON
 * object and parse environment. invoke sends each variant to readList, readObjectField or
 * readExpressionField, or reads an object or plain value directly through JsonParsers. Every path
 * fetches the resolver from the environment on each call, and object reads also receive the
 * environment itself. Instances hold no state beyond variant, so the shared instances in the
 * companion can be reused freely.
 */
package app.field.parse

import expressions.Expression
import json.JsonParsers
import json.ParsingConverters
import json.TypeHelpers
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import parsing.ParseEnvironment

// Each instance reads one field from JSON; the field is selected by [variant].
class ParserFunction(@JvmField val variant: Int) : Lambda<Any?>(3), (String, JSONObject, ParseEnvironment) -> Any? {

    /**
     * Reached from invoke for variants 1 and 15. Both branches read the key as an ObjectField
     * through its CREATOR, and the nullable cast lets a null result pass through.
     */
    fun readObjectField(key: String, json: JSONObject, env: ParseEnvironment): ObjectField? {
        return when (variant) {
            1 -> JsonParsers.readObject(json, key, ObjectField.CREATOR, env.resolver(), env) as ObjectField?
            else -> JsonParsers.readObject(json, key, ObjectField.CREATOR, env.resolver(), env) as ObjectField?
        }
    }

    /**
     * Reached from invoke for variants 0, 3, 4, 14, 21, 22 and 26. The element type comes from the
     * CREATOR picked here: 0 and 14 read background values, 3 and 4 action entries, 21 extensions
     * and 22 tooltips. Variant 26 reaches the else branch and reads visibility actions.
     */
    fun readList(key: String, json: JSONObject, env: ParseEnvironment): List<*>? {
        return when (variant) {
            0 -> JsonParsers.readObjectList(json, key, BackgroundValue.CREATOR, env.resolver(), env)
            3 -> JsonParsers.readObjectList(json, key, ActionEntry.CREATOR, env.resolver(), env)
            4 -> JsonParsers.readObjectList(json, key, ActionEntry.CREATOR, env.resolver(), env)
            14 -> JsonParsers.readObjectList(json, key, BackgroundValue.CREATOR, env.resolver(), env)
            21 -> JsonParsers.readObjectList(json, key, ExtensionValue.CREATOR, env.resolver(), env)
            22 -> JsonParsers.readObjectList(json, key, TooltipValue.CREATOR, env.resolver(), env)
            else -> JsonParsers.readObjectList(json, key, VisibilityActionValue.CREATOR, env.resolver(), env)
        }
    }

    /**
     * Builds an expression for variants 5 to 9, 11 to 13, 16 to 20 and 28. Each branch pairs a
     * converter, a validator, the resolver and a type helper. Branches that also pass a default
     * replace a null result with that same default, which applies to variants 13, 18, 20 and 28.
     */
    fun readExpressionField(key: String, json: JSONObject, env: ParseEnvironment): Expression<*>? {
        // Used by the Int branches (16, 17, 19, 20 and else); the string, text, double and enum
        // branches ignore it.
        val numberToInt = ParsingConverters.NUMBER_TO_INT
        when (variant) {
            5 -> {
                val resolver = env.resolver()
                val typeHelper = TypeHelpers.TYPE_HELPER_STRING
                // Variants 5 to 9 all read a string expression unchanged. The identity converter
                // keeps the raw text, every string passes validation, and no default is given, so
                // a missing value comes back as null.
                return JsonParsers.readExpression(json, key, JsonParsers.IDENTITY_CONVERTER, JsonParsers.ALWAYS_VALID_STRING, resolver, null, typeHelper)
            }
            6 -> {
                val resolver = env.resolver()
                val typeHelper = TypeHelpers.TYPE_HELPER_STRING
                return JsonParsers.readExpression(json, key, JsonParsers.IDENTITY_CONVERTER, JsonParsers.ALWAYS_VALID_STRING, resolver, null, typeHelper)
            }
            7 -> {
                val resolver = env.resolver()
                val typeHelper = TypeHelpers.TYPE_HELPER_STRING
                return JsonParsers.readExpression(json, key, JsonParsers.IDENTITY_CONVERTER, JsonParsers.ALWAYS_VALID_STRING, resolver, null, typeHelper)
            }
            8 -> {
                val resolver = env.resolver()
                val typeHelper = TypeHelpers.TYPE_HELPER_STRING
                return JsonParsers.readExpression(json, key, JsonParsers.IDENTITY_CONVERTER, JsonParsers.ALWAYS_VALID_STRING, resolver, null, typeHelper)
            }
            9 -> {
                val resolver = env.resolver()
                val typeHelper = TypeHelpers.TYPE_HELPER_STRING
                return JsonParsers.readExpression(json, key, JsonParsers.IDENTITY_CONVERTER, JsonParsers.ALWAYS_VALID_STRING, resolver, null, typeHelper)
            }
            // Variants 11 and 12 differ only in the target type. The raw string goes through
            // TextValue.FROM_STRING or StringValue.FROM_STRING, and no validator rejects the
            // converted value.
            11 -> {
                val converter = TextValue.FROM_STRING
                val resolver = env.resolver()
                val typeHelper = InputDefaults.TYPE_HELPER_TEXT_VALUE
                return JsonParsers.readExpression(json, key, converter, JsonParsers.ALWAYS_VALID, resolver, null, typeHelper)
            }
            12 -> {
                val converter = StringValue.FROM_STRING
                val resolver = env.resolver()
                val typeHelper = InputDefaults.TYPE_HELPER_STRING_VALUE
                return JsonParsers.readExpression(json, key, converter, JsonParsers.ALWAYS_VALID, resolver, null, typeHelper)
            }
            13 -> {
                val numberToDouble = ParsingConverters.NUMBER_TO_DOUBLE
                val validator = InputDefaults.ALPHA_VALIDATOR
                val resolver = env.resolver()
                val defaultValue = InputDefaults.ALPHA_DEFAULT_VALUE
                // Example: for VARIANT_13 a numeric field is converted to a double and checked by
                // ALPHA_VALIDATOR. If readExpression yields null, the next line returns
                // ALPHA_DEFAULT_VALUE, so the caller gets the default rather than null.
                val result = JsonParsers.readExpression(json, key, numberToDouble, validator, resolver, defaultValue, TypeHelpers.TYPE_HELPER_DOUBLE)
                return result ?: defaultValue
            }
            // Variants 16, 17 and 19 all convert numbers to Int and differ only in their
            // validator. None of them supplies a default, so a null result is returned as is.
            16 -> return JsonParsers.readExpression(json, key, numberToInt, InputDefaults.COLUMN_SPAN_VALIDATOR, env.resolver(), null, TypeHelpers.TYPE_HELPER_INT)
            17 -> return JsonParsers.readExpression(json, key, numberToInt, InputDefaults.LINE_HEIGHT_VALIDATOR, env.resolver(), null, TypeHelpers.TYPE_HELPER_INT)
            18 -> {
                // Variant 18 maps a string onto an EnumItem through its converter and falls back
                // to ENUM_ITEM_DEFAULT_VALUE when the read yields null.
                val converter = EnumItem.FROM_STRING
                val resolver = env.resolver()
                val defaultValue = InputDefaults.ENUM_ITEM_DEFAULT_VALUE
                val typeHelper = InputDefaults.TYPE_HELPER_ENUM_ITEM
                val result = JsonParsers.readExpression(json, key, converter, JsonParsers.ALWAYS_VALID, resolver, defaultValue, typeHelper)
                return result ?: defaultValue
            }
            19 -> return JsonParsers.readExpression(json, key, numberToInt, InputDefaults.MAX_VISIBLE_LINES_VALIDATOR, env.resolver(), null, TypeHelpers.TYPE_HELPER_INT)
            20 -> {
                val validator = InputDefaults.FONT_SIZE_VALIDATOR
                val resolver = env.resolver()
                val defaultValue = InputDefaults.FONT_SIZE_DEFAULT_VALUE
                val result = JsonParsers.readExpression(json, key, numberToInt, validator, resolver, defaultValue, TypeHelpers.TYPE_HELPER_INT)
                return result ?: defaultValue
            }
            else -> {
                // Reached by variant 28 and by any variant not listed above, including
                // out-of-range numbers passed to the constructor. It reads an Int checked by
                // SIZE_VALIDATOR, with SIZE_DEFAULT_VALUE as the fallback.
                val validator = InputDefaults.SIZE_VALIDATOR
                val resolver = env.resolver()
                val defaultValue = InputDefaults.SIZE_DEFAULT_VALUE
                val result = JsonParsers.readExpression(json, key, numberToInt, validator, resolver, defaultValue, TypeHelpers.TYPE_HELPER_INT)
                return result ?: defaultValue
            }
        }
    }

    /**
     * Entry point when the instance is called as a function. Variants 2, 10, 23, 24, 25 and 27 are
     * read directly here. Every variant from 29 upward, and any negative one, lands on the final
     * StyleValue read.
     */
    override fun invoke(key: String, json: JSONObject, env: ParseEnvironment): Any? {
        return when (variant) {
            0 -> readList(key, json, env)
            1 -> readObjectField(key, json, env)
            2 -> JsonParsers.readObject(json, key, ObjectValue.CREATOR, env.resolver(), env) as ObjectValue?
            3 -> readList(key, json, env)
            4 -> readList(key, json, env)
            5 -> readExpressionField(key, json, env)
            6 -> readExpressionField(key, json, env)
            7 -> readExpressionField(key, json, env)
            8 -> readExpressionField(key, json, env)
            9 -> readExpressionField(key, json, env)
            10 -> JsonParsers.readObject(json, key, ListValue.CREATOR, env.resolver(), env) as ListValue?
            11 -> readExpressionField(key, json, env)
            12 -> readExpressionField(key, json, env)
            13 -> readExpressionField(key, json, env)
            14 -> readList(key, json, env)
            15 -> readObjectField(key, json, env)
            16 -> readExpressionField(key, json, env)
            17 -> readExpressionField(key, json, env)
            18 -> readExpressionField(key, json, env)
            19 -> readExpressionField(key, json, env)
            20 -> readExpressionField(key, json, env)
            21 -> readList(key, json, env)
            22 -> readList(key, json, env)
            23 -> JsonParsers.readObject(json, key, ActionValue.CREATOR, env.resolver(), env) as ActionValue?
            24 -> {
                // Variant 24 is the only direct object read with a fallback: a null TransformValue
                // is replaced by TRANSFORM_DEFAULT_VALUE.
                val transform = JsonParsers.readObject(json, key, TransformValue.CREATOR, env.resolver(), env) as TransformValue?
                transform ?: InputDefaults.TRANSFORM_DEFAULT_VALUE
            }
            25 -> {
                val resolver = env.resolver()
                // Variant 25 reads a plain value rather than an expression, so the cast gives a
                // String or null and no type helper is involved.
                JsonParsers.readValue(json, key, JsonParsers.IDENTITY_CONVERTER, JsonParsers.ALWAYS_VALID, resolver) as String?
            }
            26 -> readList(key, json, env)
            27 -> JsonParsers.readObject(json, key, DateValue.CREATOR, env.resolver(), env) as DateValue?
            28 -> readExpressionField(key, json, env)
            else -> JsonParsers.readObject(json, key, StyleValue.CREATOR, env.resolver(), env) as StyleValue?
        }
    }

    /**
     * Thirty shared instances, one for each variant from 0 to 29. The number in each name matches
     * the branch number used in invoke.
     */
    companion object {
        @JvmField val VARIANT_0: ParserFunction = ParserFunction(0)
        @JvmField val VARIANT_1: ParserFunction = ParserFunction(1)
        @JvmField val VARIANT_2: ParserFunction = ParserFunction(2)
        @JvmField val VARIANT_3: ParserFunction = ParserFunction(3)
        @JvmField val VARIANT_4: ParserFunction = ParserFunction(4)
        @JvmField val VARIANT_5: ParserFunction = ParserFunction(5)
        @JvmField val VARIANT_6: ParserFunction = ParserFunction(6)
        @JvmField val VARIANT_7: ParserFunction = ParserFunction(7)
        @JvmField val VARIANT_8: ParserFunction = ParserFunction(8)
        @JvmField val VARIANT_9: ParserFunction = ParserFunction(9)
        @JvmField val VARIANT_10: ParserFunction = ParserFunction(10)
        @JvmField val VARIANT_11: ParserFunction = ParserFunction(11)
        @JvmField val VARIANT_12: ParserFunction = ParserFunction(12)
        @JvmField val VARIANT_13: ParserFunction = ParserFunction(13)
        @JvmField val VARIANT_14: ParserFunction = ParserFunction(14)
        @JvmField val VARIANT_15: ParserFunction = ParserFunction(15)
        @JvmField val VARIANT_16: ParserFunction = ParserFunction(16)
        @JvmField val VARIANT_17: ParserFunction = ParserFunction(17)
        @JvmField val VARIANT_18: ParserFunction = ParserFunction(18)
        @JvmField val VARIANT_19: ParserFunction = ParserFunction(19)
        @JvmField val VARIANT_20: ParserFunction = ParserFunction(20)
        @JvmField val VARIANT_21: ParserFunction = ParserFunction(21)
        @JvmField val VARIANT_22: ParserFunction = ParserFunction(22)
        @JvmField val VARIANT_23: ParserFunction = ParserFunction(23)
        @JvmField val VARIANT_24: ParserFunction = ParserFunction(24)
        @JvmField val VARIANT_25: ParserFunction = ParserFunction(25)
        @JvmField val VARIANT_26: ParserFunction = ParserFunction(26)
        @JvmField val VARIANT_27: ParserFunction = ParserFunction(27)
        @JvmField val VARIANT_28: ParserFunction = ParserFunction(28)
        @JvmField val VARIANT_29: ParserFunction = ParserFunction(29)
    }
}
