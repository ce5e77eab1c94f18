/*
 * Forwards each animated value from a ValueAnimator to one of three targets picked by kind,
 * casting target to the type that kind expects. Kind 0 expects a BottomSheetBehavior, kind 1 a
 * TextInputLayout, and any other kind a TrackCell, so a kind paired with the wrong target throws a
 * ClassCastException on the first frame. Every animator it listens to must produce Float values.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import app.div.helpers.DivHelpers
import app.editor.cell.TrackCell
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout

internal class ViewAnimatorListener(
    private val kind: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val sheet = target as BottomSheetBehavior<View>
                val value = animation.animatedValue as Float
                val materialShape = sheet.i

                if (materialShape != null) {
                    val shapeState = materialShape.b
                    if (shapeState.j != value) {
                        shapeState.j = value
                        materialShape.f = true
                        materialShape.invalidateSelf()
                    }
                }
            }

            1 -> {
                val layout = target as TextInputLayout
                layout.w0_3.k(animation.animatedValue as Float)
            }

            else -> {
                val track = target as TrackCell
                val f = animation.animatedValue as Float
                // The fraction picks a color between errorColor and accentColor, then the cell
                // redraws with it.
                track.fillPaint.color = DivHelpers.blendColors(f, track.errorColor, track.accentColor)
                track.invalidate()
            }
        }
    }
}
