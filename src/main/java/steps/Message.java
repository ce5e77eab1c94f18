package steps;

import android.content.Context;
import android.util.Log;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;

import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action step of the editor's tutorial. Step 1: the pattern is drawn; the hint bubble of the
 * pads goes away and "tutorial_step_4" is logged, as the other steps log theirs.
 */
public final class Message implements Function0<Unit> {
    public final PatternEditorSheet sheet;
    public final int step;
    public final MainActivity activity;

    public Message(PatternEditorSheet sheet, int step, MainActivity activity) {
        this.sheet = sheet;
        this.step = step;
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        if (step == 1) {
            if (activity.tutorialHelper != null) {
                activity.tutorialHelper.dismiss();
                activity.tutorialHelper = null;
            }
            Context context = activity.getApplicationContext();
            String eventName = String.format("%s_%s", AnalyticsEvent.tutorial_step.toString(), String.valueOf(4));
            Log.i("Analytics_Events", eventName);
            AdTracker.trackers[0].sendEvent(context, eventName);
        }
        return Unit.INSTANCE;
    }
}
