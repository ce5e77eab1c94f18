package app.patterneditor;

import android.view.View;

import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Play action of a vox row (the code named it ReadFailure): plays the voice recorded in that slot
 * and turns the play button off once the recording has had time to finish.
 */
public final class VoxPlayAction implements Function0 {
    public final PatternEditorSheet sheet;
    public final int index;
    public final View selector;
    public final PlayableButton playButton;

    public VoxPlayAction(PatternEditorSheet sheet, int index, View selector, PlayableButton playButton) {
        this.sheet = sheet;
        this.index = index;
        this.selector = selector;
        this.playButton = playButton;
    }

    @Override
    public final Object invoke() {
        Audio audio = Audio.INSTANCE;
        sheet.selectedLayout = (SelectorLinearLayout) selector;
        audio.stopVoice();
        // Group 6 of getSoundDurationMillis is the voice slots.
        selector.postDelayed(new PlayButtonResetTask(playButton, 0), audio.getSoundDurationMillis(6, index));
        if (audio.isVoxExists(index)) {
            audio.setVoxSelectedState(index, true);
            audio.playSound(index);
        }
        return Unit.INSTANCE;
    }
}
