/*
 * Play and stop actions for two kinds of preview button, chosen by mode. Modes 0 and 1 start and
 * stop the active pattern's preview in the pattern editor sheet, keeping the cells map, the
 * pattern view and the preview label in step with playback. Any other mode plays the saved audio
 * file of a SaveAudioFileActivity through the shared player. The target and data objects are cast
 * per mode, so the constructor arguments must match the mode the caller picks.
 */
package app.patterneditor;

import app.ui.handlers.PackActionCallback;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.SaveAudioFileActivity;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.PlaytimeLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;
import kotlin.jvm.functions.Function0;
import app.databinding.PatternEditorSheetBinding;
import app.core.AudioPlayerBase;
import app.billing.ForegroundWatcher;
import java.io.File;

public final class PatternPreviewAction implements Function0 {
    public final int mode;
    /**
     * Holds the sheet in modes 0 and 1 and the SaveAudioFileActivity in other modes; like data, it
     * is cast on each call.
     */
    public final KeyEvent.Callback target;
    /**
     * Holds the PatternEditorSheetBinding in modes 0 and 1 and the PlaytimeLayout in other modes; a
     * mismatched mode throws ClassCastException.
     */
    public final Object data;
    public final PlayableButton playButton;

    public PatternPreviewAction(KeyEvent.Callback target, Object data, PlayableButton playButton, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.playButton = playButton;

    }

    @Override
    public final Object invoke() {
        Audio audio = Audio.INSTANCE;
        Unit unit = Unit.INSTANCE;
        PlayableButton playButton = this.playButton;
        Object data = this.data;
        KeyEvent.Callback target = this.target;
        switch (this.mode){
            case 0:
            {
                PatternEditorSheet sheet = (PatternEditorSheet)target;
                PatternEditorSheetBinding panel = (PatternEditorSheetBinding)data;
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(panel, "$this_apply");
                Intrinsics.checkNotNullParameter(playButton, "$this_apply$1");
                // An empty pattern has nothing to play, so instead of starting a preview the
                // button is unchecked again at the end.
                if(!audio.isActivePatternEmpty()) {
                    sheet.playButtonAction.invoke(Boolean.FALSE);
                    String stopText = playButton.getResources().getString(R.string.generic_stop);
                    panel.previewLabel.setText(stopText);
                    // The cells map, the pattern view and the label switch to the playing state
                    // before the audio starts; mode 1 reverts the same three.
                    sheet.getCellsMap().setPatternState(true);
                    sheet.getCellsMap().setRunning(true);
                    panel.patternView.patternActive = true;
                    // Playback starts from the cells map's current scroll position, not
                    // necessarily from the pattern's start.
                    audio.startActivePatternPreview(sheet.getCellsMap().getScrollParams().position());
                    return unit;
                }
                // Unchecking undoes the press, so the button does not keep its playing look when
                // nothing plays.
                playButton.animateCheck(false);
                return unit;
            }
            case 1:
            {
                PatternEditorSheet sheet = (PatternEditorSheet)target;
                PatternEditorSheetBinding panel = (PatternEditorSheetBinding)data;
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(panel, "$this_apply");
                Intrinsics.checkNotNullParameter(playButton, "$this_apply$1");
                // Mirrors mode 0: the views return to idle, the preview stops and the label shows
                // the play text again.
                sheet.getCellsMap().setPatternState(false);
                sheet.getCellsMap().setRunning(false);
                panel.patternView.patternActive = false;
                audio.stopPatternPreview();
                String playText = playButton.getResources().getString(R.string.generic_play);
                panel.previewLabel.setText(playText);
                return unit;
            }
            default:
            {
                SaveAudioFileActivity activity = (SaveAudioFileActivity)target;
                PlaytimeLayout playtimeLayout = (PlaytimeLayout)data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(playtimeLayout, "$playtimeLayout");
                Intrinsics.checkNotNullParameter(playButton, "$this_apply");
                File file = activity.audioFile;
                // Nothing plays when the activity has no file yet or the file no longer exists on
                // disk; the action still returns Unit.
                if(file != null && file.exists()) {
                    AudioPlayerBase player = ForegroundWatcher.INSTANCE;
                    File audioFile = activity.audioFile;
                    Intrinsics.checkNotNull(audioFile);
                    // A mode-1 callback, built from the playtime layout, the activity and the play
                    // button, is handed to the player together with this file.
                    PackActionCallback callback = new PackActionCallback(playtimeLayout, activity, playButton, 1);
                    player.getClass();
                    String absolutePath = audioFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                    // The absolute path identifies the file to play, and its name is passed
                    // alongside; the false flag is forwarded unchanged.
                    player.play(absolutePath, audioFile.getName(), false, callback);
                    return unit;
                }
                return unit;
            }
        }
    }
}
