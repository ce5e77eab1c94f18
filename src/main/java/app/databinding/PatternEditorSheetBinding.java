/*
 * Binds the pattern editor sheet's views by id from a LinearLayout root. inflate creates the
 * layout and passes it to bind, which casts the root and hands it to the private constructor. The
 * constructor resolves every view through find, so a missing id fails at bind time. Two pairs of
 * fields name the same object: the group selector and the pattern selector each have a second
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.recycler.editor.PatternEditorRecycler;
import com.calnebex.jampad.components.recycler.scroll.RecyclerScroll;
import com.calnebex.jampad.components.slider.VolumeRect;
import com.calnebex.jampad.components.voice.VoiceView;

/**
 * View binding of layout/view_pattern_editor_sheet, the content of PatternEditorSheet (the code
 * also calls it panels.PatternEditorPanel). firstSelector is the group selector and secondSelector
 * the pattern selector.
 */
public final class PatternEditorSheetBinding {
    public final LinearLayout rootView;
    public final SelectorLinearLayout groupSelector;
    public final SelectorLinearLayout firstSelector;
    public final SelectorLinearLayout patternSelector;
    public final SelectorLinearLayout secondSelector;
    public final PatternEditorRecycler patternsView;
    public final PatternEditorRecycler firstEditingView;
    public final PatternEditorRecycler secondEditingView;
    public final PatternEditorRecycler thirdEditingView;
    public final LinearLayout patternsLayout;
    public final LinearLayout playGroupLayout;
    public final PlayableButton playGroupButton;
    public final TextView previewLabel;
    public final RecyclerScroll patternView;
    public final Button settingsButton;
    public final Button tutorialButton;
    public final VolumeRect volumeRect;
    public final VoiceView voiceView;

    private PatternEditorSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The chained assignment makes groupSelector and firstSelector one object; patternSelector
        // and secondSelector on the next line are likewise one.
        groupSelector = firstSelector = find(rootView, R.id.group_selector);
        patternSelector = secondSelector = find(rootView, R.id.pattern_selector);
        patternsView = find(rootView, R.id.patterns_view);
        firstEditingView = find(rootView, R.id.first_editing_view);
        secondEditingView = find(rootView, R.id.second_editing_view);
        thirdEditingView = find(rootView, R.id.third_editing_view);
        patternsLayout = find(rootView, R.id.patterns_layout);
        playGroupLayout = find(rootView, R.id.play_group_layout);
        playGroupButton = find(rootView, R.id.play_group_button);
        previewLabel = find(rootView, R.id.preview_label);
        patternView = find(rootView, R.id.pattern_view);
        settingsButton = find(rootView, R.id.settings_button);
        tutorialButton = find(rootView, R.id.tutorial_button);
        volumeRect = find(rootView, R.id.volume_rect);
        voiceView = find(rootView, R.id.voice_view);
    }

    /**
     * T is inferred from the field being assigned. A view with the id but of another class throws
     * ClassCastException in the constructor, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // The message carries the id's resource name, so the missing view is named.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PatternEditorSheetBinding bind(View rootView) {
        // The cast throws ClassCastException unless the root view is a LinearLayout.
        return new PatternEditorSheetBinding((LinearLayout) rootView);
    }

    public static PatternEditorSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the parent's layout params apply without adding
        // the view yet.
        View root = inflater.inflate(R.layout.view_pattern_editor_sheet, parent, false);
        // The view is added only when attachToParent is true, and then parent must be non-null.
        // With false, parent may be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
