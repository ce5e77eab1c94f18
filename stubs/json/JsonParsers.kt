// Stands in for DivKit's JSON field readers (JsonParser / JsonExpressionParser, com.yandex.div.internal.parser)
// under the name json.JsonParsers. A missing field gives null (or the given default), a field that fails its
// conversion, type or validation is logged and gives null.
package json

import expressions.Expression
import org.json.JSONArray
import org.json.JSONObject
import parsing.ParseEnvironment

object JsonParsers {
    @JvmField val IDENTITY_CONVERTER: (Any) -> Any = { it }
    @JvmField val ALWAYS_VALID: (Any) -> Boolean = { true }
    @JvmField val ALWAYS_VALID_STRING: (String) -> Boolean = { true }

    private fun opt(json: JSONObject, key: String): Any? = json.opt(key).takeUnless { it == JSONObject.NULL }

    private fun <T : Any> create(key: String, item: Any, creator: (ParseEnvironment, JSONObject) -> T,
                                 logger: (Exception) -> Unit, env: ParseEnvironment): T? {
        if (item !is JSONObject) {
            logger(IllegalArgumentException("Field '$key': '$item' is not an object"))
            return null
        }
        return try {
            creator(env, item)
        } catch (e: RuntimeException) {
            logger(e)
            null
        }
    }

    @JvmStatic
    fun <T : Any> readObject(json: JSONObject, key: String, creator: (ParseEnvironment, JSONObject) -> T,
                             logger: (Exception) -> Unit, env: ParseEnvironment): T? =
        opt(json, key)?.let { create(key, it, creator, logger, env) }

    /** Items that are not objects, or that the creator rejects, are logged and left out. */
    @JvmStatic
    fun <T : Any> readObjectList(json: JSONObject, key: String, creator: (ParseEnvironment, JSONObject) -> T,
                                 logger: (Exception) -> Unit, env: ParseEnvironment): List<T>? {
        val value = opt(json, key) ?: return null
        if (value !is JSONArray) {
            logger(IllegalArgumentException("Field '$key': '$value' is not an array"))
            return null
        }
        return (0 until value.length()).mapNotNull { create(key, value.get(it), creator, logger, env) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun convert(key: String, raw: Any, converter: Function1<*, Any?>, logger: (Exception) -> Unit): Any? {
        val converted = try {
            (converter as (Any) -> Any?)(raw)
        } catch (e: ClassCastException) {
            null
        }
        if (converted == null) logger(IllegalArgumentException("Field '$key': '$raw' cannot be converted"))
        return converted
    }

    @JvmStatic
    fun readValue(json: JSONObject, key: String, converter: Function1<*, Any?>, validator: (Any) -> Boolean,
                  logger: (Exception) -> Unit): Any? {
        val converted = convert(key, opt(json, key) ?: return null, converter, logger) ?: return null
        if (validator(converted)) return converted
        logger(IllegalArgumentException("Field '$key': '$converted' is not valid"))
        return null
    }

    /** A string holding "@{" gives an expression evaluated on each resolve; any other value is checked now. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <V : Any> readExpression(json: JSONObject, key: String, converter: Function1<*, Any?>,
                                 validator: (V) -> Boolean, logger: (Exception) -> Unit, default: Expression<V>?,
                                 typeHelper: TypeHelper<V>): Expression<V>? {
        val raw = opt(json, key) ?: return default
        if (raw is String && raw.contains("@{")) {
            return Expression.Mutable(key, raw, converter as (Any) -> Any?, validator, logger, typeHelper, default)
        }
        val value = if (typeHelper.isTypeValid(raw)) raw else convert(key, raw, converter, logger) ?: return null
        if (!typeHelper.isTypeValid(value) || !validator(value as V)) {
            logger(IllegalArgumentException("Field '$key': '$raw' is not valid"))
            return null
        }
        return Expression.Constant(value)
    }
}
