/*
 * Handles a touch on a track cell as a callable object. Type 0 forwards the touch to the cell's
 * onTap, and any other type starts dragging the cell's pattern. A drag keeps a clone of the cell
 * in the recycler, marks the horizontal scroller as dragging, stops pattern editing in Audio,
 * records the drag position and empties the source slot. Audio is then told which pattern moves.
 */
package app.editor.cell

import app.ui.scroll.ScrollContainer
import android.view.HapticFeedbackConstants
import android.view.View
import app.ui.scroll.ScrollItem
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler
import com.calnebex.jampad.data.Audio

class TrackCellAction(
    private val cell: TrackCell,
    private val rec: TracksRecycler,
    private val column: Int,
    private val row: Int,
    private val type: Int
) : (ScrollItem) -> Unit {

    override fun invoke(view: ScrollItem) {

        when (type) {

            0 ->
                cell.onTap?.invoke(view)

            else -> {

                if (cell.enabled && cell.active) {

                    // The clone is taken before dragCell.reset(), so when dragCell is this cell
                    // the copy still holds its type, colours and pattern.
                    rec.holdedCell =
                        cell.clone()

                    rec.recycler.horizontalScroller.dragging =
                        true

                    val audio =
                        Audio.INSTANCE

                    audio.acceptPatternEditing(false)

                    rec.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

                    rec.dragColumn =
                        column

                    rec.dragRow =
                        row

                    val containers =
                        rec.recycler.items

                    val container =
                        containers[column] as ScrollContainer

                    val cells =
                        container.items

                    val dragCell =
                        cells[row] as TrackCell

                    dragCell.reset()

                    // The cells the pattern covered show again as empty cells.
                    for (i in 0 until rec.patternLength) {

                        (cells[row + i] as ScrollItem)
                            .visibility = View.VISIBLE
                    }

                    // The track passed is column − 1, so column 3 gives track 2.
                    audio.dragTrackPattern(
                        column - 1,
                        row
                    )
                }

                // Set for every non-zero type, whether or not a drag started.
                rec.touchHandled =
                    false
            }
        }
    }
}
