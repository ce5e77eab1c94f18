package app.ui.handlers;

import android.view.View;

import app.dialog.AlertDialogWrapper;

import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;

/**
 * The buttons of the editor's pad dialogs (MainActivityAction 4 and 5): 0 a tap on the shade and
 * 3 "OK" close the dialog; 1 "Record" starts a voice take in the pattern editor; 2 "Delete"
 * empties the active pattern. Every case closes the dialog.
 */
public final class ClickAction implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialogWrapper dialog;
    public final int action;

    public ClickAction(MainActivity activity, AlertDialogWrapper dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1: {
                // A voice take for the selected pattern of the voice group
                PatternEditorSheet sheet = activity.binding.editorSheet;
                PatternEditorSheet.toggleVoiceRecording(sheet, sheet.getBinding().patternSelector, Audio.INSTANCE.getSelectedPattern());
                break;
            }
            case 2:
                Audio.INSTANCE.removeActivePattern();
                activity.binding.editorSheet.resetPatternViews();
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
