// Stands in for the DivKit model classes (com.yandex.div2: DivBase fields, DivBackground, DivAction, DivExtension,
// DivTooltip, DivVisibilityAction, DivTransform and the like) that app.field.parse reads through their CREATORs:
// each keeps the JSON object it was read from.
package app.field.parse

import org.json.JSONObject
import parsing.ParseEnvironment

/**
 * Each CREATOR ignores the environment and keeps the object as given, unlike DivKit's
 * com.yandex.div2 CREATORs, which read and validate the fields and throw a ParsingException when a
 * required one is missing or invalid.
 */
private fun <T : Any> creator(make: (JSONObject) -> T): (ParseEnvironment, JSONObject) -> T = { _, json -> make(json) }

class ObjectField(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::ObjectField) } }
class BackgroundValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::BackgroundValue) } }
class ActionEntry(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::ActionEntry) } }
class ExtensionValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::ExtensionValue) } }
class TooltipValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::TooltipValue) } }
class VisibilityActionValue(@JvmField val json: JSONObject) {
    companion object { @JvmField val CREATOR = creator(::VisibilityActionValue) }
}
class ObjectValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::ObjectValue) } }
class ListValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::ListValue) } }
class ActionValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::ActionValue) } }
class TransformValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::TransformValue) } }
class DateValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::DateValue) } }
class StyleValue(@JvmField val json: JSONObject) { companion object { @JvmField val CREATOR = creator(::StyleValue) } }
