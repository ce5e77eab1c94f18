package geometry

import util.MathUtils

/**
 * The rectangle's left edge is fixed at x = 0, and each invoke recomputes the four values.
 */
class CornerPointsProvider(
    private val top: Float,
    private val right: Float,
    private val bottom: Float,
    private val pointX: Float,
    private val pointY: Float,
    private val type: Int
) : () -> Array<Float> {

    // distances from the point to the corners (0, top), (right, top), (right, bottom), (0, bottom)
    private fun calcPointsReImZ(): Array<Float> {
        return arrayOf(
            MathUtils.distance(pointX, pointY, 0.0f, top),
            MathUtils.distance(pointX, pointY, right, top),
            MathUtils.distance(pointX, pointY, right, bottom),
            MathUtils.distance(pointX, pointY, 0.0f, bottom)
        )
    }

    // absolute offsets of the point's coordinates from the stored bounds
    private fun calcPointsArgZMod() : Array<Float>  {
        return arrayOf(
            Math.abs(pointX - 0.0f),
            Math.abs(pointY - top),
            Math.abs(pointX - right),
            Math.abs(pointY - bottom)
        )
    }

    /**
     * Type 0 selects corner distances; any other value, including negatives, selects the offsets.
     */
    fun computePoints(): Array<Float> {
        return when (type) {
            0 -> calcPointsReImZ()
            else -> calcPointsArgZMod()
        }
    }

    override fun invoke(): Array<Float> {
        return computePoints()
    }
}
