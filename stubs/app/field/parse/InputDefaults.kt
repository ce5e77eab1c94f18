// Stands in for the defaults, validators and type helpers of DivKit's input model (DivInput's companion) under the
// name app.field.parse.InputDefaults.
package app.field.parse

import expressions.Expression
import json.TypeHelper
import org.json.JSONObject

/**
 * Holds fixed defaults, range checks and type helpers: alpha must lie in 0..1; sizes, spans and
 * line heights may be zero, while max visible lines must be positive.
 */
object InputDefaults {
    @JvmField val TYPE_HELPER_TEXT_VALUE = TypeHelper<TextValue> { ValueMatcher(1).invoke(it) as Boolean }
    @JvmField val TYPE_HELPER_STRING_VALUE = TypeHelper<StringValue> { ValueMatcher(2).invoke(it) as Boolean }
    @JvmField val TYPE_HELPER_ENUM_ITEM = TypeHelper<EnumItem> { it is EnumItem }

    @JvmField val ALPHA_VALIDATOR: (Double) -> Boolean = { it in 0.0..1.0 }
    @JvmField val ALPHA_DEFAULT_VALUE: Expression<Double> = Expression.Constant(1.0)
    @JvmField val COLUMN_SPAN_VALIDATOR: (Long) -> Boolean = { it >= 0 }
    @JvmField val LINE_HEIGHT_VALIDATOR: (Long) -> Boolean = { it >= 0 }
    @JvmField val MAX_VISIBLE_LINES_VALIDATOR: (Long) -> Boolean = { it > 0 }
    @JvmField val FONT_SIZE_VALIDATOR: (Long) -> Boolean = { it >= 0 }
    @JvmField val FONT_SIZE_DEFAULT_VALUE: Expression<Long> = Expression.Constant(12L)
    @JvmField val SIZE_VALIDATOR: (Long) -> Boolean = { it >= 0 }
    @JvmField val SIZE_DEFAULT_VALUE: Expression<Long> = Expression.Constant(0L)
    @JvmField val ENUM_ITEM_DEFAULT_VALUE: Expression<EnumItem> = Expression.Constant(EnumItem("default"))
    @JvmField val TRANSFORM_DEFAULT_VALUE = TransformValue(JSONObject())
}
