/*
 * Play action for an import row's preview button. It marks the row as the sheet's selected layout,
 * stops any voice playback, schedules the button to reset after the sound's duration, makes sure
 * the slot is selected and then plays the imported sound for the row index. It returns Unit so it
 * fits the Function0 expected by PlayableButton.setPlayAction.
 */
package app.patterneditor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;
import kotlin.jvm.functions.Function0;

public final class ImportPreviewAction implements Function0 {
    public final PatternEditorSheet sheet;
    public final View selector;
    public final int index;
    public final View itemView;
    public final PlayableButton playButton;

    public ImportPreviewAction(PatternEditorSheet sheet, View selector, int index, View itemView, PlayableButton playButton) {
        this.sheet = sheet;
        this.selector = selector;
        this.index = index;
        this.itemView = itemView;
        this.playButton = playButton;
    }

    @Override
    public final Object invoke() {
        int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
        PatternEditorSheet sheet = this.sheet;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        View selector = this.selector;
        Intrinsics.checkNotNullParameter(selector, "$selector");
        View itemView = this.itemView;
        Intrinsics.checkNotNullParameter(itemView, "$it");
        sheet.selectedLayout = (SelectorLinearLayout) selector;
        Audio.INSTANCE.stopVoice();
        int index = this.index;
        // The delay is read before playback starts. PlayButtonResetTask only unchecks the button
        // if it is still checked when the delay ends.
        int soundDurationMillis = Audio.INSTANCE.getSoundDurationMillis(5, index);
        // Reset the play button once the sound has finished
        itemView.postDelayed(new PlayButtonResetTask(playButton, 1), soundDurationMillis);
        // The slot is selected before playSound runs, so previewing an unselected import also
        // selects it.
        if(!Audio.INSTANCE.isActivePatternImportSound(index)) {
            Audio.INSTANCE.setImportSoundSelectedState(index, true);
        }
        Audio.INSTANCE.playSound(index);
        return Unit.INSTANCE;
    }
}
