/*
 * Starts or stops track playback and updates the main screen to match, depending on mode. Mode 0
 * starts playback, unchecks the editor's group play button, shows the stop label as selected and
 * marks the track list as playing. Any other mode stops playback, shows the edit label unselected
 * and marks the list as stopped. The binding and button are captured at construction; the button
 * is used only to reach its resources.
 */
package app.ui.handlers;

import android.view.View;

import app.databinding.ActivityMainBinding;

import com.calnebex.core.components.font.AppFontTextView;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.data.Audio;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PlayTrackAction implements Function0<kotlin.Unit> {

    /**
     * 0 starts playback; every other value stops it.
     */
    public final int mode;
    public final ActivityMainBinding binding;
    public final PlayableButton button;

    public PlayTrackAction(ActivityMainBinding activityMainBinding,
                           PlayableButton playableButton, int mode) {
        this.mode = mode;
        this.binding = activityMainBinding;
        this.button = playableButton;
    }

    @Override
    public final kotlin.Unit invoke() {
        kotlin.Unit unit = Unit.INSTANCE;
        Audio audio = Audio.INSTANCE;
        int mode = this.mode;
        View view = this.button;
        ActivityMainBinding activityMainBinding = this.binding;
        switch (mode) {
            case 0: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activityMainBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(view, "$this_apply$1");
                // Audio starts first, then the views follow, and the editor's group play button is
                // unchecked each time track playback starts.
                audio.startTrackPlaying();
                activityMainBinding.editorSheet
                        .getBinding().playGroupButton.setChecked(false);
                activityMainBinding.recordTime
                        .setText(view.getResources().getString(R.string.stop_label));
                AppFontTextView appFontTextView =
                        activityMainBinding.recordTime;
                // The selected state always matches the label: true with the stop label here,
                // false with the edit label in the other branch.
                appFontTextView.setSelected(true);
                activityMainBinding.tracksRecycler.setPlaying(true);
                break;
            }
            default: {
                MainActivity.Companion companion2 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activityMainBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(view, "$this_apply$1");
                // Stopping does not touch the group play button, unlike starting.
                audio.stopTrackPlaying();
                activityMainBinding.recordTime.setText(view.getResources().getString(R.string.title_edit_label));
                AppFontTextView appFontTextView2 =
                        activityMainBinding.recordTime;
                appFontTextView2.setSelected(false);
                activityMainBinding.tracksRecycler.setPlaying(false);
                break;
            }
        }
        return unit;
    }
}
