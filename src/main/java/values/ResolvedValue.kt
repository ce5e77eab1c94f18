/*
 * Wraps a fixed value, so resolving and reading both return it whatever resolver is passed. The
 * value never changes, so observe registers nothing. notifyValue hands the value to the callback
 * once, right away.
 */
package values

import observers.UnitType

open class ResolvedValue(@JvmField val value: Any) : ExpressionLong() {
    override fun resolve(resolver: ExpressionProperty): Any {
        return value
    }

    final override fun getValue(): Any {
        return value
    }

    /**
     * No callback is kept or ever called, because a fixed value has no changes to report.
     */
    final override fun observe(resolver: ExpressionProperty, callback: (Any) -> UnitType): UnitType {
        return UnitType.NONE
    }

    final override fun notifyValue(resolver: ExpressionProperty, callback: (Any) -> UnitType): UnitType {
        callback(value)
        return UnitType.NONE
    }
}
