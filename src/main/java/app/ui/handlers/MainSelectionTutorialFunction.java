/*
 * Handles two-integer callbacks for the main screen's pattern-editor tutorial, chosen by mode.
 * Mode 0 reads the integers as a group index and a pattern index. It selects both in the editor's
 * selector rows and in the Audio singleton, opens the editor if it is hidden, and puts the three
 * editing views into pattern editing. The other modes read the integers as x and y coordinates and
 * return a tutorial bubble at that point on the main layout, each with its own text resource. Mode
 * 0 returns Unit, and the bubble modes return what createResourceBubble returns.
 */
package app.ui.handlers;

import android.graphics.Point;
import android.view.ViewGroup;

import app.databinding.ActivityMainBinding;
import app.databinding.PatternEditorSheetBinding;
import app.tutorial.Edge;

import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.MainActivity;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.TutorialFrameLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MainSelectionTutorialFunction implements Function2 {

    /**
     * Values 1 to 3 pick a specific bubble text. Any value other than 0 to 3 gives the selector
     * bubble.
     */
    public final int mode;
    public final MainActivity activity;

    public MainSelectionTutorialFunction(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        MainActivity activity = this.activity;
        // Both arguments are unboxed before the switch, so a null or non-Integer argument throws
        // in every mode.
        int firstValue = (Integer) obj;
        int secondValue = (Integer) obj2;
        switch (mode) {
            case 0: {
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.binding;
                // Without a binding, throwUninitializedPropertyAccessException throws, so no step
                // runs on a missing binding.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Select the requested group and pattern in the editor
                PatternEditorSheet patternEditorSheet = binding.editorSheet;
                PatternEditorSheetBinding sheetBinding = patternEditorSheet.binding;
                boolean groupChanged = false;

                ViewGroup viewGroup = sheetBinding.groupSelector;
                Intrinsics.checkNotNullExpressionValue(viewGroup, "groupSelector");
                // A group index at or beyond the selector's child count is ignored and the current
                // group stays. With 4 children, 4 does nothing and 3 selects the last group.
                if (firstValue < viewGroup.getChildCount()) {
                    SelectorLinearLayout selectorLinearLayout =
                            sheetBinding.groupSelector;
                    // The update runs only when the index differs from the current selection.
                    // Re-selecting the current group leaves groupChanged false and does not stop
                    // the preview.
                    if (selectorLinearLayout.getSelectIndex() != firstValue) {
                        selectorLinearLayout.setSelectIndex(firstValue);
                        // The Audio selection is updated and the preview stopped before the sheet
                        // refreshes visibility and colours, so the refresh sees the new group.
                        Audio audio = Audio.INSTANCE;
                        audio.setSelectedGroup(firstValue);
                        audio.stopPatternPreview();
                        patternEditorSheet.updateGroupVisibility();
                        patternEditorSheet.applyPatternColors();
                        groupChanged = true;
                    }
                }
                ActivityMainBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                PatternEditorSheet patternEditorSheet2 = binding2.editorSheet;
                boolean patternChanged = false;
                ViewGroup viewGroup2 = patternEditorSheet2.binding.patternSelector;
                Intrinsics.checkNotNullExpressionValue(viewGroup2, "patternSelector");
                // The pattern index follows the same rules as the group index: it must be below
                // the child count and must differ from the current selection.
                if (secondValue < viewGroup2.getChildCount()) {
                    SelectorLinearLayout selectorLinearLayout2 =
                            patternEditorSheet2.binding.patternSelector;
                    if (selectorLinearLayout2.getSelectIndex() != secondValue) {
                        selectorLinearLayout2.setSelectIndex(secondValue);
                        Audio audio2 = Audio.INSTANCE;
                        audio2.setSelectedPattern(secondValue);
                        audio2.stopPatternPreview();
                        patternEditorSheet2.updateGroupVisibility();
                        patternEditorSheet2.applyPatternColors();
                        patternChanged = true;
                    }
                }
                ActivityMainBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // If the editor is hidden, it is toggled open and no extra colour pass runs. If it
                // is visible, colours are reapplied unless both group and pattern changed, since
                // each changed branch already applied them. For example, a changed group with the
                // same pattern gets one extra pass, and no change at all gets one pass here.
                if (!binding3.editorSheet
                        .isPatternEditorVisible()) {
                    ActivityMainBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.editorSheet.togglePatternSheet();
                } else if (!groupChanged || !patternChanged) {
                    ActivityMainBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4
                            .editorSheet
                            .applyPatternColors();
                }
                ActivityMainBinding binding5 = activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                PatternEditorSheetBinding sheetBinding2 = binding5
                        .editorSheet.binding;
                // All three editing views enter pattern editing on every mode 0 call, even when
                // neither index changed.
                sheetBinding2.firstEditingView.setPatternEditing(true);
                sheetBinding2.secondEditingView.setPatternEditing(true);
                sheetBinding2.thirdEditingView.setPatternEditing(true);
                break;
            }
            case 1: {
                MainActivity.Companion companion2 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Returns the bubble directly, so the Unit at the end is reached only by mode 0.
                // The point uses firstValue as x and secondValue as y.
                return TutorialFrameLayout.createResourceBubble(
                        binding.mainLayout,
                        R.string.tutorial_pad_sub, new Point(firstValue, secondValue),
                        Edge.BOTTOM);
            }
            case 2: {
                MainActivity.Companion companion3 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same as mode 1, with the tutorial_model text.
                return TutorialFrameLayout.createResourceBubble(
                        binding.mainLayout,
                        R.string.tutorial_model, new Point(firstValue, secondValue),
                        Edge.BOTTOM);
            }
            case 3: {
                MainActivity.Companion companion4 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same as mode 1, with the tutorial_volume text.
                return TutorialFrameLayout.createResourceBubble(
                        binding.mainLayout,
                        R.string.tutorial_volume, new Point(firstValue, secondValue),
                        Edge.BOTTOM);
            }
            default: {
                MainActivity.Companion companion5 = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Mode 4 and every other unmatched mode get the tutorial_selector bubble at the
                // given point.
                return TutorialFrameLayout.createResourceBubble(
                        binding.mainLayout,
                        R.string.tutorial_selector, new Point(firstValue, secondValue),
                        Edge.BOTTOM);
            }
        }
        return Unit.INSTANCE;
    }
}
