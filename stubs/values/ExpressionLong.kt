// Stands in for DivKit's Expression base class (com.yandex.div.json.expressions.Expression) under the name
// values.ExpressionLong: a value that a resolver turns into its current result and that can be observed.
package values

import observers.UnitType

abstract class ExpressionLong {
    /** The current result under resolver. */
    abstract fun resolve(resolver: ExpressionProperty): Any

    /** The raw value: the constant itself, or the expression's source text. */
    abstract fun getValue(): Any

    /** Calls callback whenever the result changes; the returned handle stops that. */
    abstract fun observe(resolver: ExpressionProperty, callback: (Any) -> UnitType): UnitType

    /** Calls callback with the current result now, then as observe does. */
    abstract fun notifyValue(resolver: ExpressionProperty, callback: (Any) -> UnitType): UnitType
}
