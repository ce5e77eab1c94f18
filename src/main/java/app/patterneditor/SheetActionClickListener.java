/*
 * Click handler for actions in a pattern editor dialog, chosen by mode. Modes 0, 1, 2 and 4 hand
 * the sheet and dialog to static helpers on the sheet that open the voice speed, window record,
 * import voice and speed popups. Mode 5 imports a MIDI pattern. Mode 3 and any other value clear
 * the active pattern and close the dialog.
 */
package app.patterneditor;

import app.dialog.DialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;

public final class SheetActionClickListener implements View.OnClickListener {
    /**
     * The mode values are 0 voice speed, 1 window record, 2 import voice, 4 speed and 5 MIDI
     * import; 3 and unknown values clear the pattern.
     */
    public final int mode;
    public final PatternEditorSheet sheet;
    public final DialogBuilder dialog;

    public SheetActionClickListener(PatternEditorSheet sheet, DialogBuilder dialog, int mode) {
        this.mode = mode;
        this.sheet = sheet;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PatternEditorSheet sheet = this.sheet;
        DialogBuilder dialog = this.dialog;
        switch (this.mode){
            case 0:
            {
                PatternEditorSheet.showVoiceSpeedPopup(sheet, dialog);
                return;
            }
            case 1:
            {
                PatternEditorSheet.showWindowRecordPopup(sheet, dialog);
                return;
            }
            case 2:
            {
                PatternEditorSheet.showImportVoicePopup(sheet, dialog);
                return;
            }
            case 3:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                // The pattern is cleared before onCellClickCallback runs, so the callback sees the
                // emptied pattern; the dialog is dismissed last.
                sheet.clearActivePattern();
                sheet.onCellClickCallback.invoke();
                dialog.dismiss();
                return;
            }
            case 4:
            {
                PatternEditorSheet.showSpeedPopup(sheet, dialog);
                return;
            }
            case 5:
            {
                PatternEditorSheet.importPatternMidi(sheet, dialog, view);
                return;
            }
            default:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                sheet.clearActivePattern();
                sheet.onCellClickCallback.invoke();
                dialog.dismiss();
                return;
            }
        }
    }
}
