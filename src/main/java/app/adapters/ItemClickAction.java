/*
 * Click listener used in two places, choosing its behaviour by kind; what view, owner and extra
 * hold depends on that kind. Kind 0 opens SearchActivity with the name of the category a
 * CategoryViewHolder is bound to. Any other kind works on a TracksRecycler's popup cell: it writes
 * the effect choice to Audio, flips an ON/OFF button and repaints the cell from the state Audio
 * reports back.
 */
package app.adapters;


import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.calnebex.jampad.activities.SearchActivity;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler;
import com.calnebex.jampad.data.Audio;

import app.editor.cell.TrackCell;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickAction implements View.OnClickListener {
    // 0: opens the search for a category, otherwise toggles a track pattern effect
    public final int kind;
    public final View view;
    /**
     * SectionAdapter for kind 0, SelectorLinearLayout otherwise.
     */
    public final Object owner;
    /**
     * CategoryViewHolder for kind 0, Button otherwise.
     */
    public final Object extra;

    public ItemClickAction(View view, Object owner, Object extra, int kind) {
        this.kind = kind;
        this.view = view;
        this.owner = owner;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clicked) {
        int i = this.kind;
        Object owner = this.owner;
        Object extra = this.extra;
        View target = this.view;
        switch (i) {
            case 0:
                SectionAdapter sectionAdapter = (SectionAdapter) owner;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) extra;
                Intrinsics.checkNotNullParameter(target, "$itemView");
                Intrinsics.checkNotNullParameter(sectionAdapter, "this$0");
                Intrinsics.checkNotNullParameter(categoryViewHolder, "this$1");
                // The name is looked up at click time from the holder's current position, so a
                // recycled holder searches for the category it shows now. The name is sent as the
                // "search" extra.
                target.getContext().startActivity(new Intent(target.getContext(), (Class<?>) SearchActivity.class).putExtra("search", ((PackListAdapter) sectionAdapter.items.get(categoryViewHolder.position)).packStore.name));
                break;
            default:
                TracksRecycler tracksRecycler = (TracksRecycler) target;
                SelectorLinearLayout selectorLinearLayout = (SelectorLinearLayout) owner;
                Button button = (Button) extra;
                Intrinsics.checkNotNullParameter(tracksRecycler, "this$0");
                int column = tracksRecycler.popupColumn;
                Audio audio = Audio.INSTANCE;
                // Audio is updated only when both popup column and row are non-negative. The
                // engine row is popupRow - 1, so recycler row 1 is engine row 0.
                if (column >= 0) {
                    int row = tracksRecycler.popupRow;
                    if (row >= 0) {
                        audio.setTrackPatternEffectEnabled(row - 1, column, selectorLinearLayout.getSelectIndex());
                    }
                }
                // The button flips on every click, and its label is set from the new state.
                button.setSelected(!button.isSelected());
                button.setText(button.isSelected() ? "ON" : "OFF");
                TrackCell cell = tracksRecycler.getCell(tracksRecycler.popupRow, tracksRecycler.popupColumn);
                // The cell's effect flag is read back from Audio rather than taken from the
                // button, then postInvalidate schedules its redraw.
                cell.setFxEnabled(audio.getTrackPatternEffectsState(tracksRecycler.popupRow - 1, tracksRecycler.popupColumn));
                cell.view.postInvalidate();
                break;
        }
    }
}
