/*
 * Runs a tutorial step that points at the fifth cell of one track and waits for the user to tap
 * it. Setup is lazy: the first draw records the recycler's window position and places a beat or
 * bass tip bubble over the cell. It also starts a repeating TAP animation on the cell and computes
 * the cell's hit area. onTouch then checks each down press against that area, forwards a hit to
 * the cell's onTap, dismisses the bubble and moves on to the next step.
 */
package app.editor.cell

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.MotionEvent
import app.billing.AppFlags
import app.tutorial.TutorialStep
import app.ui.scroll.ScrollContainer
import com.calnebex.jampad.components.TutorialFrameLayout
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler

class TracksTutorialStep(
    layout: TutorialFrameLayout,
    private val rec: TracksRecycler,
    private val track: Int
) : TutorialStep(layout) {

    private var cell: app.editor.cell.TrackCell? = null

    private var location: IntArray? = null

    private var cellLeft = 0f
    private var cellTop = 0f

    val dismissOnTap = true

    /**
     * Index of the targeted cell inside the track's container, that is the fifth cell.
     */
    private val step = 4

    private var startTime = 0L

    /**
     * Paints nothing itself; it only runs the one-time setup below, guarded by the null checks.
     */
    override fun draw(canvas: Canvas) {

        if (startTime == 0L)
            startTime =
                java.lang.System
                    .currentTimeMillis()

        if (location == null) {

            location = IntArray(2)

            rec.getLocationInWindow(
                location!!
            )
        }

        if (cell == null) {

            val containers =
                rec.recycler.items

            val container =
                containers[track] as ScrollContainer

            val cells =
                container.items

            cell =
                cells[step] as app.editor.cell.TrackCell

            // Tracks 0 and 1 get the beat tip, and higher tracks get the bass tip.
            val onPlaceTip =
                if (track < 2)
                    rec.onPlaceBeatTip
                else
                    rec.onPlaceBassTip

            val location =
                IntArray(2)

            rec.getLocationInWindow(
                location
            )

            // The bubble is anchored at the cell's horizontal middle and two paddings below its
            // top, in window coordinates.
            if (onPlaceTip != null) {

                val tip =
                    onPlaceTip(
                        (
                                location[0] +
                                        cell!!.leftOffset +
                                        cell!!.itemWidth / 2f
                                ).toInt(),
                        (
                                location[1] +
                                        cell!!.topOffset +
                                        cell!!.padding * 2
                                ).toInt()
                    ) as app.tutorial.TutorialBubble

                // With the keepBubbles flag on, the bubble is marked as not disposable.
                if (
                    AppFlags
                        .keepBubbles
                        .isEnabled
                ) {

                    tip.disposable = false
                }

                rec.tipBubble =
                    tip
            }

            // Goes from 0 to 30 and back over 21 passes of 600 ms, about 12.6 s in total.
            val tapAnimator =
                ValueAnimator.ofInt(0, 30)

            tapAnimator.repeatCount = 20
            tapAnimator.repeatMode = ValueAnimator.REVERSE
            tapAnimator.duration = 600

            tapAnimator.addUpdateListener(

                PaintAnimatorListener(
                    cell!!,
                    2
                )
            )

            tapAnimator.addListener(

                FlashAnimatorListener(
                    1,
                    cell!!
                )
            )

            tapAnimator.start()

            // Stored on the cell, it makes TrackCell.draw show TAP while it runs and lets setState
            // cancel it.
            cell!!.tapAnimator =
                tapAnimator

            // Left edge of the hit area: a patternCellWidth of 100, a scroll offset of 50 and a
            // window x of 0 give 350.
            cellLeft =
                step * rec.patternCellWidth -
                        (rec.drawable as ScrollContainer).horizontalScroller.scrollOffset +
                        this.location!![0]

            // Rows below the time header are patternCellHeight tall and offset by track − 1, plus
            // half of patternCellOffset.
            cellTop =
                rec.patternCellOffset / 2f +
                        (rec.timeCellHeight +
                                (track - 1) * rec.patternCellHeight) +
                        this.location!![1]
        }
    }

    override fun onTouch(event: MotionEvent): Boolean {

        val x =
            event.getX(0)

        val y =
            event.getY(0)

        // Only the first pointer's down press counts, and only strictly inside the cell's area.
        // location stays null until the first draw, so earlier touches never match.
        if (
            location != null &&
            event.actionMasked == MotionEvent.ACTION_DOWN &&
            x > cellLeft &&
            x < cellLeft + rec.patternCellWidth &&
            y > cellTop &&
            y < cellTop + rec.patternCellHeight
        ) {

            cell!!.onTap?.invoke(cell!!)

            if (dismissOnTap) {

                rec.tipBubble
                    ?.dismiss()

                rec.tipBubble = null
            }

            // Advances the tutorial only after a hit on the cell.
            next()
        }

        // Returns true for every event, so all touches are consumed while the step is shown.
        return true
    }
}
