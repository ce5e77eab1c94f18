/*
 * Dispatches one Kotlin Function1 callback body per mode value, each acting on the captured
 * MainActivity and returning Unit. Mode 0 positions the editor sheet and the track list around a
 * given view and adjusts the tutorial. Mode 1 seeds a first pattern in four groups. Modes 2 and 4
 * drive the play button by simulated clicks, and mode 3 shows a tutorial bubble on a view. Any
 * other mode finishes the activity, setting the recording flag first when asked. Each branch
 * except the last reads activity.binding, so the binding must be set before invoke runs.
 */
package app.ui.handlers;

import android.view.View;

import app.billing.AppFlags;
import app.databinding.ActivityMainBinding;
import app.tutorial.Edge;
import app.tutorial.TutorialController;
import app.tutorial.TutorialStep;

import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.TutorialFrameLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler;
import com.calnebex.jampad.data.Audio;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves several callbacks, and the argument type of invoke depends on mode. Modes 0, 1
 * and 3 take a View, mode 4 and above take a Boolean, and mode 2 ignores its argument.
 */
public final class MainActivityCallback implements Function1 {

    /**
     * Chosen at construction and never changed. Values above 4, and any negative value, all take
     * the default branch.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unit is returned in every branch; the callback's effect is only in the views and static
        // state it changes.
        Object unit = Unit.INSTANCE;
        int mode = this.mode;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // A non-View argument fails here with ClassCastException before any layout change.
                View view = (View) obj;
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "view");
                ActivityMainBinding binding = activity.binding;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached. A missing binding ends the callback before any view is
                // moved.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The sheet's bottom edge, and the content's (the play bar), are placed at the top of
                // the given view. Example: layout 1800, view 200, sheet 600 gives y = 1000.
                int i = binding.mainLayout.getHeight() - view.getHeight();
                PatternEditorSheet patternEditorSheet =
                        binding.editorSheet;
                patternEditorSheet.setY(i - patternEditorSheet.getHeight());
                ((View) binding.tracksRecycler.getParent()).setPadding(0, 0, 0, view.getHeight());
                TutorialController tutorialController;
                // The tutorial adjustments run only while the tutorial flag is set and the pattern
                // editor is visible. Once the tutorial is skipped, this block is passed over.
                if (AppFlags.flagTutorial.get()) {
                    ActivityMainBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (binding2.editorSheet
                            .isPatternEditorVisible()) {
                        ActivityMainBinding binding3 = activity.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        tutorialController =
                                binding3.mainLayout.getTutorialSteps();
                        // If the controller or its current step is null, the dismiss call is
                        // skipped, but the helper below is still moved.
                        if (tutorialController != null) {
                            TutorialStep tutorialStep =
                                    tutorialController.getCurrentStep();
                            if (tutorialStep != null) {
                                tutorialStep.onDismiss();
                            }
                        }
                        View view2 = activity.tutorialHelper;
                        // Moves the tutorial helper up by the banner's height, so a helper at y
                        // 900 with a 150 banner ends at 750. Each run subtracts again, so the
                        // shift accumulates. With no helper view, nothing moves.
                        if (view2 != null) {
                            view2.setY(view2.getY() - activity.getBannerView().getHeight());
                        }
                    }
                }
                break;
            }
            case 1: {
                MainActivity.Companion companion2 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter((View) obj, "<unused var>");
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TracksRecycler tracksRecycler =
                        binding.tracksRecycler;
                // For each group 0 to 3, pattern 0 and group i are selected before addPattern(i +
                // 1, 0) is called. For example, i = 2 selects group 2 and then calls addPattern(3,
                // 0).
                for (int i = 0; i < 4; i++) {
                    Audio audio = Audio.INSTANCE;
                    audio.setSelectedPattern(0);
                    audio.setSelectedGroup(i);
                    tracksRecycler.addPattern(i + 1, 0);
                }
                // Afterwards the selection is set back to group 0, pattern 0, instead of staying
                // on group 3, and the track list is marked as not playing.
                Audio audio2 = Audio.INSTANCE;
                audio2.setSelectedPattern(0);
                audio2.setSelectedGroup(0);
                activity.binding.tracksRecycler.setPlaying(false);
                break;
            }
            case 2: {
                MainActivity.Companion companion3 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                PlayableButton playableButton =
                        binding.playButton;
                // performClick runs the button's own click handling, so stopping goes through the
                // same path as a user tap. An unchecked button is left as it is.
                if (playableButton.isChecked()) {
                    playableButton.performClick();
                }
                break;
            }
            case 3: {
                View view3 = (View) obj;
                MainActivity.Companion companion4 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view3, "it");
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int ignored = TutorialFrameLayout.DEFAULT_INDEX;
                // Anchors the play-button tutorial text to the given view on its bottom edge; the
                // last argument passed is 0L.
                binding
                        .mainLayout.createViewBubble(
                                R.string.tutorial_play_button, view3,
                                Edge.BOTTOM, 0L);
                break;
            }
            case 4: {
                // Unboxing a null argument here throws NullPointerException.
                boolean shouldPlay = (Boolean) obj;
                MainActivity.Companion companion5 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                PlayableButton playableButton2 =
                        binding.playButton;
                // The button is clicked only when its checked state differs from the request. For
                // example, shouldPlay true on an unchecked button gives one click, and on a
                // checked button gives none, so repeated calls with the same value don't toggle it
                // back and forth.
                if (shouldPlay != playableButton2.isChecked()) {
                    playableButton2.performClick();
                }
                break;
            }
            default: {
                boolean enabled = (Boolean) obj;
                MainActivity.Companion companion6 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // isRecording is static, so true outlives this activity. A false argument leaves
                // the field unchanged, and the activity finishes in both cases.
                if (enabled) {
                    MainActivity.isRecording = true;
                }
                activity.finish();
                break;
            }
        }
        return unit;
    }
}
