/*
 * Builds one object the pattern editor sheet needs, chosen by caseIndex: the sound pack looked up
 * by the sheet's pack name, speed and record popups from layout resources, two default colour
 * arrays, or one of three dialogs assembled by hand. The vox and import dialogs walk their list of
 * SelectorLinearLayout rows, number each row in order and wire its buttons to this package's
 * listeners and actions with that number. The voice speed dialog numbers its seek bars the same
 * way. Each dialog case constructs a new DialogBuilder, so repeated calls give separate dialogs.
 */
package app.patterneditor;

import app.dialog.AlertDialogWrapper;
import app.dialog.DialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.LazyProvider;
import app.SortRule;
import app.billing.PackCatalog;
import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.R;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;
import java.util.Iterator;
import androidx.core.view.ViewGroupKt;

/**
 * Creates the values and popups used by the pattern editor sheet; {@code caseIndex} selects which one.
 */
public final class PatternSheetProvider implements Function0 {
    /**
     * Values 0 to 9 select a case; any other value builds the pattern sound speed popup.
     */
    public final int caseIndex;
    public final PatternEditorSheet sheet;

    public PatternSheetProvider(PatternEditorSheet sheet, int caseIndex) {
        this.caseIndex = caseIndex;
        this.sheet = sheet;

    }

    @Override
    public final Object invoke() {
        PatternEditorSheet sheet = this.sheet;
        switch(this.caseIndex){
            case 0:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // The pack is looked up by the sheet's current packName each time this case runs.
                return PackCatalog.INSTANCE.findPack(sheet.packName);
            }
            case 1:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                return sheet.createSpeedPopup(R.layout.dialog_sound_speed);
            }
            case 2:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                return sheet.createPatternPopup(R.layout.dialog_pattern_speed);
            }
            case 3:
            {
                // This case delegates to a static helper on the sheet rather than building the
                // popup here.
                return PatternEditorSheet.voiceSettingsPopupOf(sheet);
            }
            case 4:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                return sheet.createPatternPopup(R.layout.dialog_window_record);
            }
            case 5:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Case 5 returns the default pattern colours and case 6 the default drum pattern
                // colours, both read from resources on each call.
                return sheet.getResources().getIntArray(R.array.defaultPatternColors);
            }
            case 6:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                return sheet.getResources().getIntArray(R.array.defaultDrumPatternColors);
            }
            case 7:
            {
                int voxIndex = 0;
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Context context = sheet.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The vox rows must sit under R.id.list; checkNotNull fails at once if the
                // inflated layout lacks that view.
                final AlertDialogWrapper dialog = new DialogBuilder(context, R.layout.dialog_vox, 2131231258);
                View listView = dialog.getContentView().findViewById(R.id.list);
                Intrinsics.checkNotNull(listView);
                LinearLayout list = (LinearLayout) listView;
                // voxIndex advances only on SelectorLinearLayout children, so other children do
                // not shift the numbering. For example, with children header, row, row, the two
                // rows get 0 and 1.
                Iterator<View> iterator = ViewGroupKt.getChildren(list).iterator();
                while (iterator.hasNext()) {
                    final View view = iterator.next();
                    if (view instanceof SelectorLinearLayout) {
                        final ImageButton record = (ImageButton) view.findViewWithTag("recordButton");
                        TextView str = (TextView) view.findViewWithTag("voxButton");
                        TextView stopStr = (TextView) view.findViewWithTag("recordText");
                        final PlayableButton play = (PlayableButton) view.findViewWithTag("playButton");
                        Intrinsics.checkNotNull(play);
                        Intrinsics.checkNotNull(stopStr);
                        // The play button and the record text are set up from the slot's record
                        // state before the row's selection is decided.
                        PatternEditorSheet.updateRecordState(voxIndex, play, stopStr);
                        // With an existing recording the row selects option 1. Otherwise the else
                        // branch forces option 0 and passes the record button to drawAttention.
                        if (Audio.INSTANCE.isVoxExists(voxIndex)) {
                            ((SelectorLinearLayout) view).setSelectIndex(1);
                            sheet.updateButtonTint(record, (SelectorLinearLayout) view);
                            sheet.updateButtonTint(play, (SelectorLinearLayout) view);
                        } else {
                            // No recording yet: only the record option can be chosen
                            str.setEnabled(false);
                            str.setAlpha(0.5f);
                            ((SelectorLinearLayout) view).setSelectIndex(0);
                            sheet.updateButtonTint(play, (SelectorLinearLayout) view);
                            Intrinsics.checkNotNull(record);
                            AppHelpers.drawAttention(record, 1000L, 300L);
                        }
                        // Audio marks the slot selected only while option 1 is chosen, the same
                        // rule SelectorClickListener applies in mode 0 on later taps.
                        Audio.INSTANCE.setVoxSelectedState(voxIndex, ((SelectorLinearLayout) view).getSelectIndex() == 1);
                        // Mode 0 makes the row listener treat this as a vox row; the record button
                        // goes where import rows pass their import button.
                        view.setOnClickListener(new SelectorClickListener(sheet, record, view, play, voxIndex, 0));
                        play.setPlayAction(new VoxPlayAction(sheet, voxIndex, view, play));
                        play.setStopAction((kotlin.jvm.functions.Function0) new LazyProvider(23));
                        // Record taps toggle voice recording for this slot through the sheet.
                        record.setOnClickListener(new RecordClickListener(voxIndex, view, sheet));
                        voxIndex++;
                    }
                }
                // When the dialog is shown, the list is made visible, voice playback and recording
                // stop, and the record buttons are refreshed.
                dialog.setOnShowAction(new SheetVisibilityCallback(list, sheet, 0));
                return dialog;
            }
            case 8:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Context context = sheet.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                final AlertDialogWrapper dialog = new DialogBuilder(context, R.layout.dialog_sound_import, 2131231258);
                View listView = dialog.getContentView().findViewById(R.id.list);
                Intrinsics.checkNotNull(listView);
                LinearLayout list = (LinearLayout) listView;
                // Counted like voxIndex, over SelectorLinearLayout rows only.
                int importIndex = 0;
                Iterator<View> iterator = ViewGroupKt.getChildren(list).iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view instanceof SelectorLinearLayout) {
                        ImageButton importButton = (ImageButton) view.findViewWithTag("importButton");
                        PlayableButton play = (PlayableButton) view.findViewWithTag("playButton");
                        // Only the play button is tinted here; the import button is tinted when
                        // the row is tapped.
                        sheet.updateButtonTint(play, (SelectorLinearLayout) view);
                        importButton.setOnClickListener(new ImportClickListener(sheet, importIndex));
                        // Mode 1 applies the import rule: the slot counts as selected when option
                        // 0 is chosen, the reverse of vox rows.
                        view.setOnClickListener(new SelectorClickListener(sheet, importButton, view, play, importIndex, 1));
                        play.setPlayAction(new ImportPreviewAction(sheet, view, importIndex, view, play));
                        play.setStopAction((kotlin.jvm.functions.Function0) new LazyProvider(24));
                        importIndex++;
                    }
                }
                // The two-argument constructor gives mode 1: on dismiss, the sheet resets its
                // pattern views and the import buttons draw attention one after another.
                dialog.setOnDismissAction(new SheetVisibilityCallback(sheet, list));
                // On show, mode 2 makes the list visible, stops voice playback and resets the
                // pattern views.
                dialog.setOnShowAction(new SheetVisibilityCallback(list, sheet, 2));
                return dialog;
            }
            case 9:
            {
                // For example, two rows of three bars number the bars 0, 1 and 2 in the first row
                // and 3, 4 and 5 in the second; children of the container that are not
                // LinearLayouts are skipped.
                int seekBarIndex = 0;
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Context context = sheet.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                AlertDialogWrapper dialog = new DialogBuilder(context, R.layout.dialog_voice_speed, 2131231258);
                View barsView = dialog.getContentView().findViewById(R.id.progressBars);
                Intrinsics.checkNotNull(barsView);
                LinearLayout bars = (LinearLayout) barsView;
                Iterator<View> iterator = ViewGroupKt.getChildren(bars).iterator();
                while (iterator.hasNext()) {
                    View row = iterator.next();
                    if (row instanceof LinearLayout) {
                        // Every seek bar in every row gets its own running index
                        Iterator<View> rowIterator = ViewGroupKt.getChildren((ViewGroup) row).iterator();
                        while (rowIterator.hasNext()) {
                            View slider = rowIterator.next();
                            if (slider instanceof SeekBar) {
                                ((SeekBar) slider).setOnSeekBarChangeListener(new VoiceSpeedSeekListener(slider, seekBarIndex, sheet, 1));
                                // The index is incremented only after a SeekBar, so other views in
                                // a row do not take one.
                                seekBarIndex++;
                            }
                        }
                    }
                }
                dialog.setOnShowAction(new SortRule(15));
                // Closing the dialog refreshes the sheet's speed bars.
                dialog.setOnDismissAction(new SheetDismissCallback(sheet, 0));
                return dialog;
            }
            default:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Uses the same builder as case 1, with the pattern sound speed layout.
                return sheet.createSpeedPopup(R.layout.dialog_pattern_sound_speed);
            }
        }
    }
}
