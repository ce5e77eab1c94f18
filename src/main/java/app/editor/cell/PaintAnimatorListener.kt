/*
 * Maps each frame of a ValueAnimator onto a TrackCell's paints or size, choosing the effect by the
 * integer type fixed at construction. Types 0 and any unknown value fade the beat paint, 1 blends
 * between error and accent colors, 2 to 4 shift the fill from the accent color, and 5 animates the
 * cell's height. Type 2 expects an Int animated value and all others a Float, so pairing a
 * listener with the wrong kind of animator throws ClassCastException.
 */
package app.editor.cell

import android.animation.ValueAnimator
import app.billing.MiscUtils
import app.graphics.blendColors

class PaintAnimatorListener(
    private val cell: TrackCell,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // The beat and fx paints move in opposite directions between the stroke color and
                // white (-0x1 is 0xFFFFFFFF).
                cell.beatPaint.color = blendColors(
                    animation.animatedValue as Float,
                    cell.strokePaint.color,
                    -0x1
                )
                cell.fxPaint.color = blendColors(
                    animation.animatedValue as Float,
                    -0x1,
                    cell.strokePaint.color
                )
            }
            3 -> {
                // The float value is scaled by 20 before truncation, so a value of 0.5 passes 10.
                cell.fillPaint.color = MiscUtils.combineHash(
                    cell.accentColor,
                    (animation.animatedValue as Float * 20).toInt()
                )
                cell.refresh()
            }
            4 -> {
                cell.fillPaint.color = MiscUtils.combineHash(
                    cell.accentColor,
                    (animation.animatedValue as Float * 20).toInt()
                )
                cell.refresh()
            }
            2 -> {
                cell.fillPaint.color = MiscUtils.combineHash(
                    cell.accentColor,
                    animation.animatedValue as Int
                )
                // This type redraws the view through postInvalidate instead of calling refresh.
                cell.view.postInvalidate()
            }
            1 -> {
                cell.fillPaint.color = blendColors(
                    animation.animatedValue as Float,
                    cell.errorColor,
                    cell.accentColor
                )
                cell.refresh()
            }
            5 -> {
                // The animated value becomes the new height while the current width is kept.
                cell.layout(
                    cell,
                    cell.itemWidth,
                    animation.animatedValue as Float,
                    2
                )
                cell.refresh()
            }
            else -> {
                // The same beat fade as type 0, but fxPaint is left unchanged.
                cell.beatPaint.color = blendColors(
                    animation.animatedValue as Float,
                    cell.strokePaint.color,
                    -0x1
                )
                cell.view.postInvalidate()
            }
        }
    }
}
