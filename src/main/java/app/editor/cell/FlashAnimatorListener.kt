package app.editor.cell

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Ends a TrackCell animation. Mode 0 (the play-head flash): when the flash runs out without a newer
 * one (playback stopped), no step stays lit. Other modes (the "does not fit" flash, the tutorial's
 * tap pulse): the cell gets its plain fill back.
 */
class FlashAnimatorListener(private val mode: Int, private val cell: TrackCell) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        if (mode == 0) {
            cell.playStep = -1
        } else {
            cell.fillPaint.color = if (cell.enabled) cell.accentColor else cell.secondaryColor
            if (cell.tapAnimator === animation) cell.tapAnimator = null
        }
        cell.view.postInvalidate()
    }
}
