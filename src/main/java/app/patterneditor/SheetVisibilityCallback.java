/*
 * A Function1 called with an AlertDialogWrapper when a vox or import dialog is shown or dismissed.
 * Mode 0 shows the vox list, stops voice playback and recording, and refreshes the record buttons.
 * Mode 1 resets the sheet's pattern views and prompts each import button in turn. Other modes show
 * the list, stop voice playback and reset the pattern views.
 */
package app.patterneditor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;
import java.util.Iterator;
import androidx.core.view.ViewGroupKt;
import kotlin.jvm.functions.Function1;
import app.dialog.AlertDialogWrapper;

public final class SheetVisibilityCallback implements Function1 {
    /**
     * The two-argument constructor sets this to 1; the three-argument one takes it from the
     * caller, which passes 0 for the vox dialog and 2 for the import dialog.
     */
    public final int mode;
    public final LinearLayout layout;
    public final PatternEditorSheet sheet;

    public SheetVisibilityCallback(LinearLayout layout, PatternEditorSheet sheet, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.sheet = sheet;
    }

    public SheetVisibilityCallback(PatternEditorSheet sheet, LinearLayout list) {
        mode = 1;
        this.sheet = sheet;
        this.layout = list;
    }

    @Override
    public final Object invoke(Object object) {
        Audio audio = Audio.INSTANCE;
        Unit unit = Unit.INSTANCE;
        LinearLayout linearLayout = this.layout;
        // Position of each import button in mode 1, used to stagger their delays.
        int buttonIndex = 0;
        PatternEditorSheet sheet = this.sheet;
        AlertDialogWrapper dialog = (AlertDialogWrapper)object;
        switch(mode){
            case 0:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "it");
                linearLayout.setVisibility(View.VISIBLE);
                audio.stopVoice();
                // Unlike the import case, mode 0 also stops any voice recording before refreshing
                // the record buttons.
                audio.stopVoiceRecord(true);
                sheet.updateRecordButtons();
                return unit;
            }
            case 1:
            {
                LinearLayout list = linearLayout;
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "it");
                sheet.resetPatternViews();
                // The list must be non-null here; the import dialog passes its list through the
                // two-argument constructor.
                Intrinsics.checkNotNull(list);
                Iterator<View> iterator = ViewGroupKt.getChildren(list).iterator();
                while(iterator.hasNext()) {
                    View view = iterator.next();
                    if(view instanceof SelectorLinearLayout) {
                        ImageButton importButton = (ImageButton)view.findViewWithTag("importButton");
                        Intrinsics.checkNotNull(importButton);
                        // Each following import button fades in 200 ms later
                        AppHelpers.drawAttention(importButton, 1000L, buttonIndex * 200L + 300L);
                        ++buttonIndex;
                    }
                }
                return unit;
            }
            default:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "it");
                // Shows the list again and stops voice playback before the pattern views are
                // reset.
                linearLayout.setVisibility(View.VISIBLE);
                audio.stopVoice();
                sheet.resetPatternViews();
                return unit;
            }
        }
    }
}
