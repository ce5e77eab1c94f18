/*
 * Tutorial step callback for the main screen. Mode 0 toggles the pattern editor sheet and logs
 * tutorial step 1. Any other mode clicks the sheet's tutorial button, collapses the sheet, makes
 * it draggable and logs step 7. Both branches build the event key the same way, write it to the
 * Analytics_Events log through AdTracker.format, and send it only to the first sink in
 * AdTracker.sinks.
 */
package app.ui.handlers;

import android.content.Context;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.util.Log;

import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;

import java.util.Arrays;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsSink;
import app.databinding.ActivityMainBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MainTutorialAction implements Function0 {
    /**
     * Selects the branch in invoke: 0 for the first-step branch, every other value for the second
     * branch.
     */
    public final int mode;
    public final ActivityMainBinding binding;
    public final MainActivity activity;

    public MainTutorialAction(ActivityMainBinding activityMainBinding, MainActivity mainActivity, int i) {
        this.mode = i;
        this.binding = activityMainBinding;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AnalyticsSink[] analyticsSinkArr = AdTracker.sinks;
        int i = this.mode;
        Context context = this.activity;
        ActivityMainBinding activityMainBinding = this.binding;
        switch (i) {
            case 0: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activityMainBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(context, "this$0");
                activityMainBinding.editorSheet.togglePatternSheet();
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                Object[] objArr = new Object[2];
                objArr[0] = AnalyticsEvent.tutorial_step.toString();
                objArr[1] = String.valueOf(1);
                // The key is the event's string form and the step number joined by an underscore.
                // With a toString of tutorial_step, it becomes tutorial_step_1.
                String key = String.format("%s_%s", Arrays.copyOf(objArr, 2));
                Log.i("Analytics_Events", AdTracker.format(key));
                // Only sinks[0] receives the event, so an empty sinks array would throw
                // ArrayIndexOutOfBoundsException here, after the log line had already been
                // written.
                analyticsSinkArr[0].send(applicationContext, key);
                return unit;
            }
            default: {
                MainActivity.Companion companion2 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activityMainBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(context, "this$0");
                PatternEditorSheet patternEditorSheet = activityMainBinding.editorSheet;
                // The tutorial button's own click handler runs first. The collapse and the
                // draggable change follow it, so they take effect after whatever that handler does
                // to the sheet.
                patternEditorSheet.binding.tutorialButton.callOnClick();
                patternEditorSheet.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                patternEditorSheet.setDraggable(true);
                Context applicationContext2 = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                Object[] objArr2 = new Object[2];
                objArr2[0] = AnalyticsEvent.tutorial_step.toString();
                objArr2[1] = String.valueOf(7);
                String key2 = String.format("%s_%s", Arrays.copyOf(objArr2, 2));
                Log.i("Analytics_Events", AdTracker.format(key2));
                analyticsSinkArr[0].send(applicationContext2, key2);
                return unit;
            }
        }
    }
}
