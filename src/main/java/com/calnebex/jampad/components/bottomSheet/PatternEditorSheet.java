package com.calnebex.jampad.components.bottomSheet;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.databinding.PatternEditorSheetBinding;
import app.dialog.AlertDialogWrapper;
import app.dialog.DialogBuilder;
import app.editor.tutorial.TutorialCellHighlight;
import app.patterneditor.PatternConfirmClickListener;
import app.patterneditor.PatternPreviewAction;
import app.patterneditor.PatternSheetProvider;
import app.patterneditor.SheetActionClickListener;
import app.patterneditor.SheetDismissCallback;
import app.patterneditor.VoiceSpeedSeekListener;
import app.tutorial.TutorialStep;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.TutorialFrameLayout;
import com.calnebex.jampad.components.recycler.editor.PatternEditorRecycler;
import com.calnebex.jampad.data.Audio;
import com.calnebex.jampad.data.NetMemory;
import com.calnebex.jampad.ext.Pack;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The pattern editor bottom sheet of MainActivity (R.id.editor_sheet). It inflates
 * layout/view_pattern_editor_sheet as its one child, which a BottomSheetBehavior slides up and
 * down (at rest collapsed, its top showing; open is expanded): the group selector (groups 0-5),
 * the pattern selector (A-D), the 6x32 step grid of the selected pattern (patternsView), the
 * preview play button and the options popups made by PatternSheetProvider (speed, voice
 * recording, sound import, MIDI import, clear).
 */
public final class PatternEditorSheet extends CoordinatorLayout {
    public static int defaultSelectIndex = 0;
    /** Request code of the microphone permission; MainActivity answers it. */
    public static final int RECORD_PERMISSION_REQUEST = 114;
    /** Background of the options popups. */
    public static final int POPUP_BACKGROUND = 2131231258;

    public final PatternEditorSheetBinding binding;
    public final BottomSheetBehavior<View> bottomSheetBehavior = new BottomSheetBehavior<View>() {
        /** Only the code hides the sheet (a deleted pack base): a drag down stops at its collapsed top. */
        @Override
        public boolean isHideableWhenDragging() {
            return false;
        }
    };
    /** PatternSheetProvider(this, i): 0 pack, 1..4 and 10 popups, 5/6 colours, 7 vox, 8 import, 9 voice speed. */
    private final Lazy[] provided = new Lazy[11];

    public String packName;
    public boolean tutorial;
    public Function1 playButtonAction = value -> Unit.INSTANCE;
    public Function0 onCellClickCallback = () -> Unit.INSTANCE;
    public Function0 onHideAction = () -> Unit.INSTANCE;
    public Function1 onEmptyCellClicked = view -> Unit.INSTANCE;
    public ActivityResultLauncher<Intent> soundImportResult;
    public int soundImportIndex;
    public SelectorLinearLayout selectedLayout;

    public PatternEditorSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PatternEditorSheetBinding.inflate(LayoutInflater.from(context), this, false);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setBehavior(bottomSheetBehavior);
        addView(binding.rootView, params);
        for (int i = 0; i < provided.length; i++) provided[i] = LazyKt.lazy(new PatternSheetProvider(this, i));

        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setFitToContents(true);
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.editor_sheet_peek));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheet, int state) {
                if (state == BottomSheetBehavior.STATE_HIDDEN || state == BottomSheetBehavior.STATE_COLLAPSED) onClosed();
            }

            @Override
            public void onSlide(View sheet, float offset) {
            }
        });

        // A selector calls its click listener when its selection changed.
        binding.groupSelector.setOnClickListener(new PatternConfirmClickListener(binding, this, 0));
        binding.patternSelector.setOnClickListener(new PatternConfirmClickListener(binding, this, 1));
        binding.settingsButton.setOnClickListener(new PatternConfirmClickListener(binding, this, 2));
        binding.playGroupButton.setPlayAction(new PatternPreviewAction(this, binding, binding.playGroupButton, 0));
        binding.playGroupButton.setStopAction(new PatternPreviewAction(this, binding, binding.playGroupButton, 1));
        // the whole play layout plays or stops, as its play button does
        binding.playGroupLayout.setOnClickListener(v -> binding.playGroupButton.performClick());
        PatternEditorRecycler cells = getCellsMap();
        cells.setOnCellClicked(() -> {
            onCellClickCallback.invoke();
            return Unit.INSTANCE;
        });
        cells.setOnEmptyCellClicked(() -> {
            onEmptyCellClicked.invoke(binding.playGroupButton);
            return Unit.INSTANCE;
        });
    }

    public final PatternEditorSheetBinding getBinding() {
        return binding;
    }

    public final BottomSheetBehavior<View> getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    /** The step grid of the selected pattern. */
    public final PatternEditorRecycler getCellsMap() {
        return binding.patternsView;
    }

    public final void setPackName(String packName) {
        this.packName = packName;
    }

    public final void setTutorial(boolean tutorial) {
        this.tutorial = tutorial;
    }

    public final void setPlayButtonAction(Function1 action) {
        playButtonAction = action;
    }

    public final void setOnCellClickCallback(Function0 action) {
        onCellClickCallback = action;
    }

    public final void setOnHideAction(Function0 action) {
        onHideAction = action;
    }

    public final void setOnEmptyCellClicked(Function1 action) {
        onEmptyCellClicked = action;
    }

    public final void setSoundImportResult(ActivityResultLauncher<Intent> launcher) {
        soundImportResult = launcher;
    }

    public final int getSoundImportIndex() {
        return soundImportIndex;
    }

    @SuppressWarnings("unchecked")
    public final void setLongPressTipAction(Function2 action) {
        getCellsMap().setOnLongPressTip(action);
    }

    @SuppressWarnings("unchecked")
    public final void setLongPressedTipAction(Function2 action) {
        getCellsMap().setOnLongPressedTip(action);
    }

    public final void setDraggable(boolean draggable) {
        bottomSheetBehavior.setDraggable(draggable);
    }

    public final boolean isOpen() {
        int state = bottomSheetBehavior.getState();
        return state != BottomSheetBehavior.STATE_HIDDEN && state != BottomSheetBehavior.STATE_COLLAPSED;
    }

    public final boolean isPatternEditorVisible() {
        return isOpen();
    }

    /** Opens the sheet on the selected group and pattern, or collapses it. */
    public final void togglePatternSheet() {
        if (isOpen()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            updateGroupVisibility();
            applyPatternColors();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /** The sheet closed (collapsed, or hidden): the preview stops and the cell editing ends. */
    private void onClosed() {
        Audio audio = Audio.INSTANCE;
        if (binding.playGroupButton.isChecked()) binding.playGroupButton.animateCheck(false);
        audio.stopPatternPreview();
        audio.stopVoice();
        // Closing the editor ends the editing of the track cell; the cell keeps its pattern.
        audio.acceptPatternEditing(false);
        disablePatternEditing();
        onHideAction.invoke();
    }

    /** Shows the selectors on the engine's selection and loads the selected pattern into the grid. */
    public final void updateGroupVisibility() {
        Audio audio = Audio.INSTANCE;
        int group = audio.getSelectedGroup();
        binding.groupSelector.setSelectIndex(group);
        binding.patternSelector.setSelectIndex(audio.getSelectedPattern());
        if (binding.playGroupButton.isChecked()) binding.playGroupButton.animateCheck(false);
    }

    /** Colours the selectors by the selected group and pattern, and loads that pattern into the grid. */
    public final void applyPatternColors() {
        int group = Audio.INSTANCE.getSelectedGroup();
        int pattern = Audio.INSTANCE.getSelectedPattern();
        int[] groupColors = (int[]) provided[5].getValue();
        int[] patternColors = (int[]) provided[6].getValue();
        binding.groupSelector.setColor(groupColors[group % groupColors.length]);
        binding.patternSelector.setColor(patternColors[pattern % patternColors.length]);
        getCellsMap().loadPattern(pattern, group);
        binding.volumeRect.setOffset(Audio.INSTANCE.getActivePatternVolume());
    }

    public final void disablePatternEditing() {
        binding.firstEditingView.setPatternEditing(false);
        binding.secondEditingView.setPatternEditing(false);
        binding.thirdEditingView.setPatternEditing(false);
    }

    /** Empties the selected pattern (all steps off). */
    public final void clearActivePattern() {
        Audio.INSTANCE.stopPatternPreview();
        Audio.INSTANCE.removeActivePattern();
        if (binding.playGroupButton.isChecked()) binding.playGroupButton.animateCheck(false);
        resetPatternViews();
    }

    /** Rereads every step of the grid from the engine. */
    public final void resetPatternViews() {
        getCellsMap().refreshPadStates();
        getCellsMap().invalidate();
    }

    /** The pack changed (reloaded): the pack is looked up again and the grid reread. */
    public final void refreshPack() {
        provided[0] = LazyKt.lazy(new PatternSheetProvider(this, 0));
        applyPatternColors();
        resetPatternViews();
    }

    /** A sound was imported: the import rows and the grid show it. */
    public final void refreshImportedSounds() {
        if (provided[8].isInitialized()) {
            LinearLayout list = ((AlertDialogWrapper) provided[8].getValue()).getContentView().findViewById(R.id.list);
            for (int i = 0, row = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i);
                if (!(view instanceof SelectorLinearLayout)) continue;
                View play = view.findViewWithTag("playButton");
                play.setEnabled(Audio.INSTANCE.isImportSoundExists(row));
                updateButtonTint(play, (SelectorLinearLayout) view);
                row++;
            }
        }
        resetPatternViews();
    }

    /** Sets every speed bar of the speed popups made so far to the engine's sound speed. */
    public final void updateSpeedBars() {
        for (int index : new int[] {1, 9, 10}) {
            if (!provided[index].isInitialized()) continue;
            LinearLayout bars = ((AlertDialogWrapper) provided[index].getValue()).getContentView().findViewById(R.id.progressBars);
            int bar = 0;
            for (int i = 0; i < bars.getChildCount(); i++) {
                View row = bars.getChildAt(i);
                if (!(row instanceof LinearLayout)) continue;
                for (int j = 0; j < ((LinearLayout) row).getChildCount(); j++) {
                    View slider = ((LinearLayout) row).getChildAt(j);
                    if (slider instanceof SeekBar) {
                        ((SeekBar) slider).setProgress(VoiceSpeedSeekListener.toProgress((SeekBar) slider, Audio.INSTANCE.getSoundSpeed(bar)));
                        bar++;
                    }
                }
            }
        }
    }

    /** Refreshes the record and play buttons of the vox rows, and the wave of the voice view. */
    public final void updateRecordButtons() {
        boolean recording = Audio.INSTANCE.isVoiceRecording();
        binding.voiceView.setRecording(recording);
        binding.voiceView.setUpdating(recording);
        binding.voiceView.postInvalidate();
        if (!provided[7].isInitialized()) return;
        LinearLayout list = ((AlertDialogWrapper) provided[7].getValue()).getContentView().findViewById(R.id.list);
        for (int i = 0, row = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            if (!(view instanceof SelectorLinearLayout)) continue;
            PlayableButton play = view.findViewWithTag("playButton");
            updateRecordState(row, play, view.findViewWithTag("recordText"));
            updateButtonTint(view.findViewWithTag("recordButton"), (SelectorLinearLayout) view);
            updateButtonTint(play, (SelectorLinearLayout) view);
            row++;
        }
    }

    /** A vox row can play only when its recording exists; the label tells whether it records. */
    public static void updateRecordState(int voxIndex, PlayableButton play, TextView recordText) {
        boolean exists = Audio.INSTANCE.isVoxExists(voxIndex);
        play.setEnabled(exists);
        play.setAlpha(exists ? 1f : 0.5f);
        boolean recording = Audio.INSTANCE.isVoiceRecording();
        recordText.setText(recording ? R.string.generic_stop : R.string.editor_record);
    }

    /** Tints a row's button with the selector's text colour for the option the row has selected. */
    public final void updateButtonTint(View button, SelectorLinearLayout selector) {
        if (!(button instanceof ImageView)) return;
        View option = button;
        while (option.getParent() != selector && option.getParent() instanceof View) option = (View) option.getParent();
        boolean selected = selector.indexOfChild(option) == selector.getSelectIndex();
        ((ImageView) button).setColorFilter(selected ? selector.getSelectedTextColor() : selector.getUnselectedTextColor());
    }

    /** A popup of speed bars (layout with R.id.progressBars): bar i sets the speed of row i. */
    public final AlertDialogWrapper createSpeedPopup(int layout) {
        AlertDialogWrapper dialog = new DialogBuilder(getContext(), layout, POPUP_BACKGROUND);
        LinearLayout bars = dialog.getContentView().findViewById(R.id.progressBars);
        int bar = 0;
        for (int i = 0; i < bars.getChildCount(); i++) {
            View row = bars.getChildAt(i);
            if (!(row instanceof LinearLayout)) continue;
            for (int j = 0; j < ((LinearLayout) row).getChildCount(); j++) {
                View slider = ((LinearLayout) row).getChildAt(j);
                if (slider instanceof SeekBar) {
                    ((SeekBar) slider).setOnSeekBarChangeListener(new VoiceSpeedSeekListener(slider, bar, this, 0));
                    bar++;
                }
            }
        }
        dialog.setOnDismissAction(new SheetDismissCallback(this, 1));
        return dialog;
    }

    /** The options popup (clear, MIDI, speed; or the voice group's record, import, voice speed). */
    public final DialogBuilder createPatternPopup(int layout) {
        DialogBuilder dialog = new DialogBuilder(getContext(), layout, POPUP_BACKGROUND);
        int[][] actions = {
                {R.id.action_voice_speed, 0}, {R.id.action_window_record, 1}, {R.id.action_import_voice, 2},
                {R.id.action_clear, 3}, {R.id.action_speed, 4}, {R.id.action_import_midi, 5}};
        for (int[] action : actions) {
            View button = dialog.getContentView().findViewById(action[0]);
            if (button != null) button.setOnClickListener(new SheetActionClickListener(this, dialog, action[1]));
        }
        return dialog;
    }

    public static DialogBuilder voiceSettingsPopupOf(PatternEditorSheet sheet) {
        return sheet.createPatternPopup(R.layout.dialog_window_record);
    }

    private void showPopup(int index) {
        AlertDialogWrapper dialog = (AlertDialogWrapper) provided[index].getValue();
        AlertDialogWrapper.show(dialog, this, 0, 0, Gravity.CENTER);
    }

    /** The options button: the voice group (5) has its own options. */
    public static void showSettingsPopup(PatternEditorSheetBinding panel, PatternEditorSheet sheet, View view) {
        sheet.showPopup(Audio.INSTANCE.getSelectedGroup() == 5 ? 3 : 2);
    }

    public static void showVoiceSpeedPopup(PatternEditorSheet sheet, DialogBuilder dialog) {
        dialog.dismiss();
        sheet.updateSpeedBars();
        sheet.showPopup(9);
        sheet.updateSpeedBars();
    }

    public static void showWindowRecordPopup(PatternEditorSheet sheet, DialogBuilder dialog) {
        dialog.dismiss();
        sheet.showPopup(7);
    }

    public static void showImportVoicePopup(PatternEditorSheet sheet, DialogBuilder dialog) {
        dialog.dismiss();
        sheet.showPopup(8);
    }

    /** Sound speed of the selected group; the effects group (4) has its own bars. */
    public static void showSpeedPopup(PatternEditorSheet sheet, DialogBuilder dialog) {
        dialog.dismiss();
        int index = Audio.INSTANCE.getSelectedGroup() == 4 ? 10 : 1;
        sheet.showPopup(index);
        sheet.updateSpeedBars();
    }

    /** Reads the pack's MIDI file into the selected pattern. */
    public static void importPatternMidi(PatternEditorSheet sheet, DialogBuilder dialog, View view) {
        dialog.dismiss();
        Pack pack = (Pack) sheet.provided[0].getValue();
        Audio audio = Audio.INSTANCE;
        // The pack's storage file is its midi.mid (Pack.downloadMidi fills it).
        NetMemory.loadPatternMIDI(pack.getStorage().resolveFile(sheet.getContext()).getAbsolutePath(),
                audio.getSelectedGroup(), audio.getSelectedPattern());
        sheet.resetPatternViews();
        sheet.onCellClickCallback.invoke();
    }

    /** The record button of vox row index: stops a running recording, or starts one into that slot. */
    public static void toggleVoiceRecording(PatternEditorSheet sheet, View selector, int index) {
        Audio audio = Audio.INSTANCE;
        if (audio.isVoiceRecording()) {
            audio.stopVoiceRecord(true);
            sheet.updateRecordButtons();
            return;
        }
        Context context = sheet.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Activity activity = activityOf(context);
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST);
            }
            return;
        }
        audio.stopVoice();
        sheet.selectedLayout = (SelectorLinearLayout) selector;
        sheet.binding.voiceView.setVoicePattern(index);
        if (audio.startVoiceRecord(index, () -> sheet.post(sheet::updateRecordButtons))) {
            sheet.updateRecordButtons();
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A tutorial step on the grid's cell (row, column); see TutorialCellHighlight. */
    public static TutorialStep createCellMapper(PatternEditorSheet sheet, TutorialFrameLayout layout, int row, int column,
            boolean longPress, boolean dismissTip, boolean secondary, int index, int unused) {
        return new TutorialCellHighlight(layout, sheet.getCellsMap(), column, row, longPress, secondary, index, dismissTip);
    }
}
