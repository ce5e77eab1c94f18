/*
 * Runs a tutorial step that points at one pad cell of the pattern editor, marks it for hold,
 * selection or tap, scrolls it into view and advances once the user acts on it. On its first frame
 * draw finds the cell, marks it and computes its window position. onDismiss recomputes that
 * position and moves the tip popup after the editor shifts. onTouch hit-tests against the stored
 * position, so it ignores touches until draw has run once. The step ends by calling next after a
 * long press, a tap, or a tap on a secondary slot.
 */
package app.editor.tutorial

import android.graphics.Canvas
import android.view.MotionEvent
import app.tutorial.TutorialStep
import app.ui.scroll.ScrollContainer
import com.calnebex.jampad.components.TutorialFrameLayout
import com.calnebex.jampad.components.recycler.editor.PatternEditorRecycler
import com.calnebex.jampad.data.Audio

class TutorialCellHighlight(
    layout: TutorialFrameLayout,
    private val recycler: PatternEditorRecycler,
    private val column: Int,
    private val row: Int,
    private val longPressMode: Boolean,
    private val hasSecondary: Boolean,
    private val index: Int,
    private val dismissOnTap: Boolean
) : TutorialStep(layout) {

    /**
     * These hold the window coordinates of the target cell's top-left corner.
     */
    private var cellX = 0f
    private var cellY = 0f
    private var cell: PadRowView? = null
    private var scrolling = false
    private var windowLocation: IntArray? = null
    /**
     * Counts the releases inside the cell in long-press mode.
     */
    private var tapCount = 0
    private var startTime = 0L
    /**
     * This is the time the finger went down on the cell; 0 means no press is pending.
     */
    private var pressTime = 0L

    override fun draw(canvas: Canvas) {
        if (startTime == 0L) startTime = System.currentTimeMillis()

        if (windowLocation == null) {
            windowLocation = IntArray(2)
            recycler.getLocationInWindow(windowLocation)
        }

        if (cell == null) {
            // Index column + 1 skips the row container's first item.
            val col = (PatternEditorRecycler.recyclerOf(recycler).items[row] as ScrollContainer)
                .items[column + 1] as PadRowView
            cell = col

            if (longPressMode) {
                recycler.showTip(col, recycler.onLongPressTip)
                cell!!.setHold(true)
            } else if (hasSecondary) {
                if (recycler.tipPopup == null) {
                    recycler.showTip(col, recycler.onLongPressedTip)
                }
                cell!!.setSelected(index)
            } else {
                col.setTap(true)
            }

            // For example, a window x of 0, a label width of 100, column 3, a cell width of 80 and
            // a scroll offset of 40 give 300.
            cellX = windowLocation!![0] + recycler.labelWidth +
                    column * recycler.cellWidth + -(recycler.drawable as ScrollContainer).horizontalScroller.offset()
            cellY = windowLocation!![1] + row * recycler.cellHeight +
                    recycler.cellPadding / 2f

            // A cell that starts in the rightmost tenth of the frame triggers auto-scrolling.
            if (cellX >= frameLayout.width * 0.9f) scrolling = true
        }

        // Keep scrolling the editor until the highlighted cell is visible
        if (scrolling) {
            // The scroll position grows by 0.002 per frame while the cell lies right of width/1.3,
            // then the final offset is added to cellX; redraw keeps the frames coming.
            if (cellX > -(-recycler.scrollParams.offset()) + frameLayout.width / 1.3f) {
                recycler.scrollParams.setPosition(recycler.scrollParams.position() + 0.002f)
            } else {
                scrolling = false
                cellX += -recycler.scrollParams.offset()
            }
            redraw()
        }

        if (longPressMode && pressTime != 0L) {
            // A long press fires once the press has been held past 200 ms, or once a second
            // release keeps pressTime set; until then draw keeps requesting frames.
            if (System.currentTimeMillis() - pressTime <= 200 && tapCount < 2) {
                redraw()
            } else {
                cell!!.onLongPress?.invoke(cell!!)
                if (dismissOnTap) {
                    recycler.tipPopup?.dismiss()
                    recycler.tipPopup = null
                }
                next()
            }
        }
    }

    override fun onDismiss() {
        // With no stored location, prevY counts as 0.
        val prevY = windowLocation?.get(1) ?: run {
            windowLocation = IntArray(2)
            0
        }
        recycler.getLocationInWindow(windowLocation!!)
        val diffY = prevY - windowLocation!![1]
        // Moves the popup up or down by as much as the editor moved, so it stays next to the cell.
        recycler.tipPopup?.let { it.y -= diffY }

        if (cell != null) {
            cellX = windowLocation!![0] + recycler.labelWidth +
                    column * recycler.cellWidth + -(recycler.drawable as ScrollContainer).horizontalScroller.offset()
            cellY = windowLocation!![1] + row * recycler.cellHeight +
                    recycler.cellPadding / 2f
            // The scroll resets to the start and the scrolling pass begins again.
            if (cellX >= frameLayout.width * 0.9f) {
                recycler.scrollParams.setPosition(0f)
                scrolling = true
            }
        }
        redraw()
    }

    override fun onTouch(event: MotionEvent): Boolean {
        val eventX = event.getX(0)
        val eventY = event.getY(0)

        if (longPressMode) {
            if (windowLocation != null && eventX > cellX && eventX < cellX + recycler.cellWidth &&
                eventY > cellY && eventY < cellY + recycler.cellHeight) {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    if (pressTime == 0L) {
                        pressTime = System.currentTimeMillis()
                        redraw()
                    }
                    return true
                }
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    tapCount++
                    if (tapCount < 2) pressTime = 0 else redraw()
                }
                return true
            }
            // Touching outside the cell cancels any pending press.
            pressTime = 0
        } else {
            if (windowLocation != null && event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Secondary slots are offset by index times (cellHeight minus twice the padding):
                // a height of 60, padding of 5 and index 2 give +100.
                val secondaryX = cellX + index * (recycler.cellHeight - recycler.cellPadding * 2f)
                if (eventX > secondaryX && eventX < secondaryX + recycler.cellWidth &&
                    eventY > cellY && eventY < cellY + recycler.cellHeight) {
                    if (hasSecondary) {
                        cell!!.setSelected(-1)
                        // The result of setPadInternalState is stored in pressedFlags at this
                        // slot's index.
                        cell!!.pressedFlags[index] =
                            Audio.INSTANCE.setPadInternalState(
                                cell!!.count, cell!!.rows, index
                            )
                    } else {
                        cell!!.onTap?.invoke(cell!!)
                    }
                    if (dismissOnTap) {
                        recycler.tipPopup?.dismiss()
                        recycler.tipPopup = null
                    }
                    next()
                }
            }
        }

        // Every event is consumed, so touches never reach the views below the tutorial.
        return true
    }
}
