/*
 * Forwards a record-button tap to the sheet's static toggleVoiceRecording, passing the vox row and
 * its slot index.
 */
package app.patterneditor;

import android.view.View;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;

public final class RecordClickListener implements View.OnClickListener {
    public final PatternEditorSheet sheet;
    public final View selector;
    public final int index;

    /**
     * Arguments come in the order index, selector, sheet, unlike the field order.
     */
    public RecordClickListener(int index, View selector, PatternEditorSheet sheet) {
        this.sheet = sheet;
        this.selector = selector;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        PatternEditorSheet.toggleVoiceRecording(this.sheet, this.selector, this.index);
    }
}
