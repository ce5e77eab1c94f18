package app.patterneditor;

import android.view.View;
import android.widget.SeekBar;

import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;

/**
 * Speed bar of a speed popup (the code named it WriteMessage): bar index sets the playback speed of
 * row index of the selected group. The middle of the bar is speed 1, the ends are 1/4 and 4.
 * Mode 0 is a sound speed bar, mode 1 a voice speed bar; both set the row's speed.
 */
public final class VoiceSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final View slider;
    public final int index;
    public final PatternEditorSheet sheet;
    public final int mode;

    public VoiceSpeedSeekListener(View slider, int index, PatternEditorSheet sheet, int mode) {
        this.slider = slider;
        this.index = index;
        this.sheet = sheet;
        this.mode = mode;
    }

    public static float toSpeed(SeekBar bar, int progress) {
        return (float) (0.25 * Math.pow(16.0, progress / (double) Math.max(1, bar.getMax())));
    }

    public static int toProgress(SeekBar bar, float speed) {
        return (int) Math.round(bar.getMax() * Math.log(speed / 0.25) / Math.log(16.0));
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) Audio.INSTANCE.setSoundSpeed(index, toSpeed(bar, progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        Audio.INSTANCE.setSoundSpeed(index, toSpeed(bar, bar.getProgress()));
    }
}
