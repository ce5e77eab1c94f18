// Stands in for DivKit's expression helpers (com.yandex.div.json.expressions: ExpressionResolver, ExpressionList
// with its constant kind, and the isConstant / equals helpers of com.yandex.div.internal) under app.expressions,
// over the expressions.Expression stand-in.
package app.expressions

import expressions.Expression
import values.ExpressionProperty

typealias ExpressionResolver = ExpressionProperty

/** The current result of the expression under resolver. */
fun <T : Any> Expression<T>.evaluate(resolver: ExpressionResolver): T = resolve(resolver)

fun Expression<*>.isConstant(): Boolean = this is Expression.Constant<*>

fun Expression<*>?.isConstantOrNull(): Boolean = this == null || isConstant()

/** A list field: either fixed values or a list of expressions. */
abstract class ExpressionList<T : Any> {
    abstract fun evaluate(resolver: ExpressionResolver): List<T>
}

class ConstantExpressionList<T : Any>(@JvmField val values: List<T>) : ExpressionList<T>() {
    override fun evaluate(resolver: ExpressionResolver): List<T> = values
}

/** Two constant lists are equal when their values are; other lists only when they are the same list. */
fun equalsExpressionList(first: ExpressionList<*>?, second: ExpressionList<*>?): Boolean {
    if (first is ConstantExpressionList<*> && second is ConstantExpressionList<*>) return first.values == second.values
    return first === second
}
