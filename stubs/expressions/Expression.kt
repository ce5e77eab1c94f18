// Stands in for DivKit's typed field expression (com.yandex.div.json.expressions.Expression with its constant and
// mutable kinds) under the name expressions.Expression: a field read from JSON, either a fixed value or a raw
// "@{...}" string that the resolver evaluates on each resolve.
package expressions

import json.TypeHelper
import observers.UnitType
import values.ExpressionLong
import values.ExpressionProperty

abstract class Expression<T : Any> : ExpressionLong() {
    abstract override fun resolve(resolver: ExpressionProperty): T

    override fun notifyValue(resolver: ExpressionProperty, callback: (Any) -> UnitType): UnitType {
        callback(resolve(resolver))
        return observe(resolver, callback)
    }

    class Constant<T : Any>(private val value: T) : Expression<T>() {
        override fun resolve(resolver: ExpressionProperty): T = value
        override fun getValue(): Any = value
        override fun observe(resolver: ExpressionProperty, callback: (Any) -> UnitType) = UnitType.NONE
    }

    /**
     * Each resolve evaluates raw, converts a result of another type, checks the type and validates. A failure is
     * logged and gives the fallback's result, or is thrown when there is no fallback.
     */
    class Mutable<T : Any>(
        private val key: String,
        private val raw: String,
        private val converter: (Any) -> Any?,
        private val validator: (T) -> Boolean,
        private val logger: (Exception) -> Unit,
        private val typeHelper: TypeHelper<T>,
        private val fallback: Expression<T>?
    ) : Expression<T>() {
        override fun getValue(): Any = raw

        @Suppress("UNCHECKED_CAST")
        override fun resolve(resolver: ExpressionProperty): T {
            try {
                val evaluated = resolver.evaluate(raw)
                val converted = if (typeHelper.isTypeValid(evaluated)) evaluated else convert(evaluated)
                require(converted != null && typeHelper.isTypeValid(converted)) { "Field '$key': '$evaluated' has the wrong type" }
                require(validator(converted as T)) { "Field '$key': '$evaluated' is not valid" }
                return converted
            } catch (e: IllegalArgumentException) {
                logger(e)
                return fallback?.resolve(resolver) ?: throw e
            }
        }

        private fun convert(value: Any): Any? = try {
            converter(value)
        } catch (e: ClassCastException) {
            null
        }

        override fun observe(resolver: ExpressionProperty, callback: (Any) -> UnitType): UnitType {
            var last: Any? = runCatching { resolve(resolver) }.getOrNull()
            return resolver.addObserver {
                val value = runCatching { resolve(resolver) }.getOrNull()
                if (value != null && value != last) {
                    last = value
                    callback(value)
                }
            }
        }
    }
}
