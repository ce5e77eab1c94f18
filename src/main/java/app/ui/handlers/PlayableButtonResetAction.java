/*
 * Callback that receives an AudioPlayerBase and unchecks the playable button it was built with.
 * Both modes do this; mode 0 also checks the button for null first.
 */
package app.ui.handlers;

import com.calnebex.jampad.activities.SaveAudioFileActivity;
import com.calnebex.jampad.components.PlayableButton;

import app.core.AudioPlayerBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlayableButtonResetAction implements Function1 {
    public final int mode;
    public final PlayableButton button;

    public PlayableButtonResetAction(PlayableButton button, int i) {
        this.mode = i;
        this.button = button;
    }

    @Override
    public final Object invoke(Object p) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        PlayableButton playableButton = this.button;
        // The argument must be an AudioPlayerBase. Any other type throws ClassCastException, and
        // null is rejected by the checkNotNullParameter call in either branch.
        AudioPlayerBase audioPlayerBase = (AudioPlayerBase) p;
        switch (i) {
            case 0: {
                boolean flag = SaveAudioFileActivity.saveFlag;
                Intrinsics.checkNotNullParameter(playableButton, "$this_apply");
                Intrinsics.checkNotNullParameter(audioPlayerBase, "it");
                playableButton.setChecked(false);
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter(audioPlayerBase, "it");
                playableButton.setChecked(false);
                return unit;
            }
        }
    }
}
