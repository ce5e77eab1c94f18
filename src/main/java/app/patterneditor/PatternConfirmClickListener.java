/*
 * Confirms a choice in the pattern editor panel. Mode 0 applies the group picked in groupSelector,
 * mode 1 applies the pattern picked in patternSelector, and any other mode opens the settings
 * popup for the clicked view. Both confirm modes follow one sequence on the Audio singleton and
 * the sheet: store the selection, stop the preview, refresh the sheet's colours, leave editing
 * mode and finally accept the edit.
 */
package app.patterneditor;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;
import app.databinding.PatternEditorSheetBinding;

public final class PatternConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final PatternEditorSheetBinding panel;
    public final PatternEditorSheet sheet;

    public PatternConfirmClickListener(PatternEditorSheetBinding panel, PatternEditorSheet sheet, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        PatternEditorSheet sheet = this.sheet;
        PatternEditorSheetBinding panel = this.panel;
        Audio audio = Audio.INSTANCE;
        switch (this.mode){
            case 0:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(panel, "$this_apply");
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                audio.setSelectedGroup(panel.groupSelector.getSelectIndex());
                // The preview stops before the sheet is updated, so no pattern keeps playing after
                // the selection changes.
                audio.stopPatternPreview();
                // Only the group case refreshes group visibility; choosing a pattern leaves the
                // visible groups as they are.
                sheet.updateGroupVisibility();
                sheet.applyPatternColors();
                sheet.disablePatternEditing();
                // The edit is accepted last, after the sheet has left editing mode.
                audio.acceptPatternEditing(true);
                return;
            }
            case 1:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(panel, "$this_apply");
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                audio.setSelectedPattern(panel.patternSelector.getSelectIndex());
                audio.stopPatternPreview();
                sheet.applyPatternColors();
                sheet.disablePatternEditing();
                audio.acceptPatternEditing(true);
                return;
            }
            default:
            {
                PatternEditorSheet.showSettingsPopup(panel, sheet, view);
                return;
            }
        }
    }
}
