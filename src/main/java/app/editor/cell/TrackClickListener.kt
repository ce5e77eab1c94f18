/*
 * Handles clicks on the buttons of a track pattern popup, with type choosing the action. 0 opens
 * the effects popup, 1 opens the pattern at the popup position for editing, and any other value
 * removes that pattern. The edit and remove paths both dismiss the dialog afterwards.
 */
package app.editor.cell

import android.view.View
import app.dialog.DialogBuilder
import app.ui.scroll.ScrollContainer
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler
import com.calnebex.jampad.data.Audio

class TrackClickListener(
    private val rec: TracksRecycler,
    private val dialog: DialogBuilder,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (type) {

            0 ->
                TracksRecycler.showEffectsPopup(rec, dialog)

            1 -> {

                val row =
                    rec.popupRow

                val column =
                    rec.popupColumn

                // popupRow indexes the recycler's containers and popupColumn the cells inside one
                // of them; Audio receives row − 1 as the track.
                val container =
                    rec.recycler.items[row] as ScrollContainer

                val cell =
                    container.items[column] as TrackCell

                val audio =
                    Audio.INSTANCE

                audio.editTrackPattern(
                    row - 1,
                    column
                )

                rec.onEditButtonClick?.invoke(
                    cell.typeIndex,
                    cell.variant
                )

                // Recorded only after the edit callback has run.
                rec.editedRow =
                    rec.popupRow

                rec.editedColumn =
                    rec.popupColumn

                dialog.dismiss()
            }

            else -> {

                rec.removePattern(
                    rec.popupRow,
                    rec.popupColumn
                )

                dialog.dismiss()
            }
        }
    }
}
