package ui;

import com.calnebex.jampad.activities.MainActivity;

/**
 * Runs on the UI thread for the engine's MainActivity callbacks. Case 3 (acceptEditButtonClick:
 * the project was cleared while a placed pattern was being edited): the pattern editor leaves its
 * editing mode.
 */
public final class ActivityRunnable implements Runnable {
    public final int type;
    public final MainActivity activity;

    public ActivityRunnable(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 3) {
            activity.binding.editorSheet.disablePatternEditing();
        }
    }
}
