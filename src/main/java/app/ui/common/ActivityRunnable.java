package app.ui.common;

import android.view.View;

import com.calnebex.jampad.activities.SaveAudioFileActivity;

/**
 * Main-thread step keyed by case. Case 8 (SaveAudioFileTask, before the save ad): the render screen
 * shows its loading bar while the ad loads.
 */
public final class ActivityRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActivityRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        if (type == 8) {
            ((SaveAudioFileActivity) target).binding.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
