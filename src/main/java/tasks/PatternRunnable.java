package tasks;

import android.content.Intent;

import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.activities.SaveVoiceActivity;

/**
 * Runs on the UI thread for the engine's MainActivity callbacks. Mode 2 (saveVoicePattern: a voice
 * take has ended): SaveVoiceActivity stores the take of voice slot {@code id} as its pattern.
 */
public final class PatternRunnable implements Runnable {
    public final int id;
    public final int mode;
    public final MainActivity activity;

    public PatternRunnable(int id, int mode, MainActivity activity) {
        this.id = id;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (mode == 2 && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, SaveVoiceActivity.class).putExtra("voice_index", id));
        }
    }
}
