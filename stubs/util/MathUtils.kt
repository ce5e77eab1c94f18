// Stands in for DivKit's small geometry helper (the distance function that RadialGradientDrawable uses)
// under the name util.MathUtils.
package util

import kotlin.math.hypot

object MathUtils {
    /** Euclidean distance between (x1, y1) and (x2, y2). */
    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x1 - x2, y1 - y2)
}
