/*
 * Shows one tutorial hint in MainActivity per invoke, and the step fixed at construction picks
 * which view the bubble points at. Most branches clear the pattern selection, measure an anchor
 * view in window coordinates and build a non-disposable text bubble through
 * TutorialFrameLayout.createTextBubble. They store that bubble as activity.tutorialHelper, where a
 * later step finds and dismisses it. Step 1 instead ends the tutorial: it resets the tutorial
 * controller, sets the AppFlags, shows a bubble and schedules HideExitLayoutCoroutine. Every
 * branch reports a tutorial_step event suffixed with a step number; all but step 1 also write it
 * to the log and send it to the first analytics sink only.
 */
package app.ui.handlers;

import android.content.Context;
import app.analytics.AdTrackerKt;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.TutorialFrameLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;

import java.util.Arrays;

import app.tutorial.Edge;
import app.tutorial.TutorialBubble;
import app.tutorial.TutorialController;
import app.billing.AppFlags;
import app.analytics.AnalyticsEvent;
import app.analytics.AdTracker;
import app.analytics.AnalyticsSink;
import app.databinding.ActivityMainBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Шаги обучения в {@code MainActivity}. Ветка {@link #step} выбирает, какую подсказку показать.
 *
 * <ul>
 *   <li>0 — подсказка у {@code playLayout} (шаг 9);</li>
 *   <li>1 — завершение обучения и подсказка над списком паттернов (шаг 10);</li>
 *   <li>2 — подсказка в редакторе паттернов (шаг 2);</li>
 *   <li>3 — подсказка у {@code playGroupButton} (шаг 5);</li>
 *   <li>4 — подсказка у {@code groupSelector} (шаг 8);</li>
 *   <li>прочие — подсказка у {@code patternSelector} (шаг 8).</li>
 * </ul>
 */
public final class TutorialStepRunner implements Function0 {

    /**
     * Branch selector: 0 to 4 have their own bodies, and any other value takes the
     * pattern-selector branch.
     */
    public final int step;
    public final MainActivity activity;
    /**
     * Used for the selection, the open state and the hint strings; the anchors in steps 1 and 2
     * are measured through binding.editorSheet instead.
     */
    public final PatternEditorSheet editorSheet;
    public final ActivityMainBinding binding;
    /**
     * Layer that receives every hint bubble; it also supplies the context for step 1's hand-built
     * bubble.
     */
    public final TutorialFrameLayout tutorialLayer;

    /**
     * Fixes step 1. Its signature differs from the step-0 constructor only in argument order,
     * since both take the same four types.
     */
    public TutorialStepRunner(MainActivity activity, ActivityMainBinding binding, TutorialFrameLayout tutorialLayer, PatternEditorSheet editorSheet) { this.step = 1; this.activity = activity; this.binding = binding; this.tutorialLayer = tutorialLayer; this.editorSheet = editorSheet; }

    public TutorialStepRunner(MainActivity activity, PatternEditorSheet editorSheet, ActivityMainBinding binding, TutorialFrameLayout tutorialLayer) { this.step = 0; this.activity = activity; this.editorSheet = editorSheet; this.binding = binding; this.tutorialLayer = tutorialLayer; }

    /**
     * Takes the step explicitly, so it can select any branch, including 0 and 1.
     */
    public TutorialStepRunner(PatternEditorSheet editorSheet, ActivityMainBinding binding, MainActivity activity, TutorialFrameLayout tutorialLayer, int step) { this.step = step; this.editorSheet = editorSheet; this.binding = binding; this.activity = activity; this.tutorialLayer = tutorialLayer; }

    @Override
    public Object invoke() {
        switch (step) {
            case 0: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(editorSheet, "$this_apply");
                Intrinsics.checkNotNullParameter(binding, "$this_apply$1");
                Intrinsics.checkNotNullParameter(tutorialLayer, "$this_apply$2");
                // Dismissing the earlier bubble first leaves only this step's hint on screen.
                TutorialBubble previousHelper = activity.tutorialHelper;
                if (previousHelper != null) {
                    previousHelper.dismiss();
                }
                editorSheet.binding.patternsView.clearSelection();
                View playTriggerButton = binding.playLayout;
                Intrinsics.checkNotNullExpressionValue(playTriggerButton, "playLayout");
                int[] location = new int[2];
                playTriggerButton.getLocationInWindow(location);
                // The anchor is the middle of playLayout's bottom edge: at window position (100,
                // 400) with a size of 200 × 60 it is (200, 460), and the bubble uses Edge.TOP.
                Point triggerLocation = new Point(
                        location[0] + (playTriggerButton.getMeasuredWidth() / 2),
                        location[1] + playTriggerButton.getMeasuredHeight());
                String string = editorSheet.getResources().getString(2131951992);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                TutorialBubble pTriggerBubble = TutorialFrameLayout.createTextBubble(tutorialLayer, string, triggerLocation, Edge.TOP);
                // Flagged non-disposable and stored in activity.tutorialHelper, where a later step
                // finds it and dismisses it.
                pTriggerBubble.setDisposable(false);
                activity.tutorialHelper = pTriggerBubble;
                Context appContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                // The event name is the tutorial_step event's string and the step number joined by
                // an underscore, here ending in _9; Arrays.copyOf only copies the two arguments.
                String eventName = String.format("%s_%s", Arrays.copyOf(new Object[]{AnalyticsEvent.tutorial_step.toString(), String.valueOf(9)}, 2));
                Log.i("Analytics_Events", AdTrackerKt.toLogStringOf(eventName));
                // Only trackers[0] receives the event, after it has been written to the
                // Analytics_Events log.
                AnalyticsSink sink2 = AdTracker.trackers[0];
                sink2.sendEvent(appContext, eventName);
                return Unit.INSTANCE;
            }
            case 1: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(tutorialLayer, "$this_apply$1");
                Intrinsics.checkNotNullParameter(editorSheet, "$this_apply$2");
                TutorialBubble previousHelper = activity.tutorialHelper;
                if (previousHelper != null) {
                    previousHelper.dismiss();
                }
                // checkNotNull throws if the layout has no tutorial controller, before any flag is
                // changed.
                TutorialController tutorialController = binding.mainLayout.getTutorialSteps();
                Intrinsics.checkNotNull(tutorialController);
                tutorialController.reset();
                // Three flags change together: pending becomes false, while passed and finished
                // become true.
                AppFlags.tutorialPending.set(false);
                AppFlags.tutorialPassed.set(true);
                AppFlags.tutorialFinished.set(true);
                // main_tutorial_passed goes through AdTracker.logEvent, while the step-10 event
                // below uses sendEvent with no Log.i line.
                AdTracker tracker = AdTracker.INSTANCE;
                Context appContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                tracker.logEvent(appContext, AnalyticsEvent.main_tutorial_passed);
                int[] location7 = new int[2];
                binding.editorSheet.getBinding().patternsLayout.getLocationInWindow(location7);
                PatternEditorSheet sheet = binding.editorSheet;
                // The editor sheet is made draggable in this step, before the final bubble is
                // placed.
                sheet.setDraggable(true);
                // The anchor lies half the sheet's width to the right of patternsLayout's left
                // edge and a tenth of the sheet's height above its top: at (0, 800) with a 1080 ×
                // 1500 sheet it is (540, 650).
                Point point = new Point(
                        location7[0] + (sheet.getWidth() / 2),
                        location7[1] - (sheet.getHeight() / 10));
                String stringEdit = editorSheet.getResources().getString(2131951783);
                Intrinsics.checkNotNullExpressionValue(stringEdit, "getString(...)");
                Edge pivot = Edge.NONE;
                Intrinsics.checkNotNullParameter(pivot, "pivot");
                Context context = tutorialLayer.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // This bubble is built by hand with pivot NONE and padding 20 on each side. It is
                // shown with 3000L and is not stored as tutorialHelper.
                TutorialBubble finalBubble = new TutorialBubble(context);
                finalBubble.setPivot(pivot);
                finalBubble.setPosition(point);
                finalBubble.setPadding(20, 20, 20, 20);
                finalBubble.setText(stringEdit);
                tutorialLayer.showBubble(finalBubble, 3000L);
                Context appContext6 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext6, "getApplicationContext(...)");
                tracker.sendEvent(appContext6, String.format("%s_%s", Arrays.copyOf(new Object[]{AnalyticsEvent.tutorial_step.toString(), String.valueOf(10)}, 2)));
                // HideExitLayoutCoroutine, holding the binding, is handed to launchDelayedInView
                // on editorSheet with 50000L.
                com.facebook.internal.AppHelpers.launchDelayedInView(editorSheet, new HideExitLayoutCoroutine(binding, null), 50000L);
                return Unit.INSTANCE;
            }
            case 2: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(editorSheet, "$this_apply");
                Intrinsics.checkNotNullParameter(binding, "$this_apply$1");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(tutorialLayer, "$this_apply$2");
                // This step does not dismiss the previous tutorialHelper, and it clears the active
                // pattern rather than the selection.
                editorSheet.clearActivePattern();
                PatternEditorSheet patternEditor = binding.editorSheet;
                int[] location2 = new int[2];
                patternEditor.getBinding().patternsView.getLocationInWindow(location2);
                // x is patternsView's left edge plus half the sheet's width, not half the view's
                // own width; y is the view's top, and the bubble uses Edge.BOTTOM.
                Point bubbleLocation = new Point(
                        location2[0] + (patternEditor.getWidth() / 2),
                        location2[1]);
                // With the sheet closed, no bubble is made and tutorialHelper is left as it was,
                // but the step-2 event is still sent.
                if (editorSheet.isOpen()) {
                    String string2 = editorSheet.getResources().getString(2131951726);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    TutorialBubble pBuild = TutorialFrameLayout.createTextBubble(tutorialLayer, string2, bubbleLocation, Edge.BOTTOM);
                    pBuild.setDisposable(false);
                    activity.tutorialHelper = pBuild;
                }
                Context appContext2 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext2, "getApplicationContext(...)");
                String eventName2 = String.format("%s_%s", Arrays.copyOf(new Object[]{AnalyticsEvent.tutorial_step.toString(), String.valueOf(2)}, 2));
                Log.i("Analytics_Events", AdTrackerKt.toLogStringOf(eventName2));
                AnalyticsSink sink3 = AdTracker.trackers[0];
                sink3.sendEvent(appContext2, eventName2);
                return Unit.INSTANCE;
            }
            case 3: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(editorSheet, "$this_apply");
                Intrinsics.checkNotNullParameter(binding, "$this_apply$1");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(tutorialLayer, "$this_apply$2");
                editorSheet.binding.patternsView.clearSelection();
                View playGroupButton = binding.editorSheet.getBinding().playGroupButton;
                Intrinsics.checkNotNullExpressionValue(playGroupButton, "playGroupButton");
                int[] location3 = new int[2];
                playGroupButton.getLocationInWindow(location3);
                Point point2 = new Point(
                        location3[0] + (playGroupButton.getMeasuredWidth() / 2),
                        location3[1]);
                // Uses the same string resource as step 0, but this bubble is anchored at the top
                // middle of playGroupButton with Edge.BOTTOM.
                String stringC = editorSheet.getResources().getString(2131951992);
                Intrinsics.checkNotNullExpressionValue(stringC, "getString(...)");
                TutorialBubble pTriggerBubble2 = TutorialFrameLayout.createTextBubble(tutorialLayer, stringC, point2, Edge.BOTTOM);
                pTriggerBubble2.setDisposable(false);
                activity.tutorialHelper = pTriggerBubble2;
                Context appContext3 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext3, "getApplicationContext(...)");
                String eventName3 = String.format("%s_%s", Arrays.copyOf(new Object[]{AnalyticsEvent.tutorial_step.toString(), String.valueOf(5)}, 2));
                Log.i("Analytics_Events", AdTrackerKt.toLogStringOf(eventName3));
                AnalyticsSink sink4 = AdTracker.trackers[0];
                sink4.sendEvent(appContext3, eventName3);
                return Unit.INSTANCE;
            }
            case 4: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(editorSheet, "$this_apply");
                Intrinsics.checkNotNullParameter(binding, "$this_apply$1");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(tutorialLayer, "$this_apply$2");
                editorSheet.binding.patternsView.clearSelection();
                int[] location4 = new int[2];
                SelectorLinearLayout groupSelector = binding.editorSheet.getBinding().groupSelector;
                Intrinsics.checkNotNullExpressionValue(groupSelector, "groupSelector");
                // ViewGroupKt.get takes the second child and throws IndexOutOfBoundsException when
                // the selector has fewer than two children.
                View groupItem = androidx.core.view.ViewGroupKt.get(groupSelector, 1);
                groupItem.getLocationInWindow(location4);
                // смещение якоря на десятую часть ширины элемента
                int inset = groupItem.getMeasuredWidth() / 10;
                // x is the item's left edge plus half of its width less the tenth: for a width of
                // 200 the inset is 20, so the anchor sits 90 in, 10 left of the center.
                Point groupAnchor = new Point(
                        location4[0] + ((groupItem.getMeasuredWidth() - inset) / 2),
                        location4[1]);
                String string3 = editorSheet.getResources().getString(2131952046);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                TutorialBubble groupBubble = TutorialFrameLayout.createTextBubble(tutorialLayer, string3, groupAnchor, Edge.BOTTOM);
                groupBubble.setDisposable(false);
                activity.tutorialHelper = groupBubble;
                Context appContext4 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext4, "getApplicationContext(...)");
                // Both this step and the default branch report step 8.
                String eventName4 = String.format("%s_%s", Arrays.copyOf(new Object[]{AnalyticsEvent.tutorial_step.toString(), String.valueOf(8)}, 2));
                Log.i("Analytics_Events", AdTrackerKt.toLogStringOf(eventName4));
                AnalyticsSink sink5 = AdTracker.trackers[0];
                sink5.sendEvent(appContext4, eventName4);
                return Unit.INSTANCE;
            }
            default: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(editorSheet, "$this_apply");
                Intrinsics.checkNotNullParameter(binding, "$this_apply$1");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(tutorialLayer, "$this_apply$2");
                editorSheet.binding.patternsView.clearSelection();
                int[] location5 = new int[2];
                SelectorLinearLayout patternSelector = binding.editorSheet.getBinding().patternSelector;
                Intrinsics.checkNotNullExpressionValue(patternSelector, "patternSelector");
                // Same anchor rule as the group step, applied to the second child of
                // patternSelector, with a different string resource.
                View patternItem = androidx.core.view.ViewGroupKt.get(patternSelector, 1);
                patternItem.getLocationInWindow(location5);
                int inset = patternItem.getMeasuredWidth() / 10;
                Point pNewPatternLayoutAnchor = new Point(
                        location5[0] + ((patternItem.getMeasuredWidth() - inset) / 2),
                        location5[1]);
                String string4 = editorSheet.getResources().getString(2131952047);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                TutorialBubble patternsBackground = TutorialFrameLayout.createTextBubble(tutorialLayer, string4, pNewPatternLayoutAnchor, Edge.BOTTOM);
                patternsBackground.setDisposable(false);
                activity.tutorialHelper = patternsBackground;
                Context appContext5 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext5, "getApplicationContext(...)");
                String eventName5 = String.format("%s_%s", Arrays.copyOf(new Object[]{AnalyticsEvent.tutorial_step.toString(), String.valueOf(8)}, 2));
                Log.i("Analytics_Events", AdTrackerKt.toLogStringOf(eventName5));
                AnalyticsSink sink6 = AdTracker.trackers[0];
                sink6.sendEvent(appContext5, eventName5);
                return Unit.INSTANCE;
            }
        }
    }
}
