/*
 * Reacts to a tap on a selector row in the vox or import dialog. It re-tints the row's side button
 * and play button from the row's current selection, then stores in Audio whether that slot is
 * selected. Mode 0 is for vox rows and mode 1 for import rows; the two differ in which selection
 * index means selected.
 */
package app.patterneditor;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageButton;
import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.components.PlayableButton;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import com.calnebex.jampad.data.Audio;

public final class SelectorClickListener implements View.OnClickListener {
    /**
     * 0 is used for vox rows; any other value, such as the 1 used for import rows, takes the
     * import branch.
     */
    public final int mode;
    public final PatternEditorSheet sheet;
    public final ImageButton importButton;
    public final View selector;
    public final PlayableButton playButton;
    public final int index;

    public SelectorClickListener(PatternEditorSheet sheet, ImageButton importButton, View selector, PlayableButton playButton, int index, int mode) {
        this.mode = mode;
        this.sheet = sheet;
        this.importButton = importButton;
        this.selector = selector;
        this.playButton = playButton;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Audio audio = Audio.INSTANCE;
        int index = this.index;
        ImageButton btn = this.importButton;
        View selector = this.selector;
        PatternEditorSheet sheet = this.sheet;
        PlayableButton pBtn = this.playButton;
        switch (this.mode){
            case 0:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(selector, "$selector");
                SelectorLinearLayout selectorLayout = (SelectorLinearLayout)selector;
                sheet.updateButtonTint(btn, selectorLayout);
                sheet.updateButtonTint(pBtn, selectorLayout);
                // A vox slot is selected only when option 1 is chosen. Option 0 leaves it
                // unselected and passes the record button to drawAttention.
                audio.setVoxSelectedState(index, selectorLayout.getSelectIndex() == 1);
                if(selectorLayout.getSelectIndex() == 0) {
                    Intrinsics.checkNotNull(btn);
                    AppHelpers.drawAttention(btn, 1000L, 300L);
                    return;
                }
                return;
            }
            default:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(selector, "$selector");
                SelectorLinearLayout selectorLayout = (SelectorLinearLayout)selector;
                sheet.updateButtonTint(btn, selectorLayout);
                sheet.updateButtonTint(pBtn, selectorLayout);
                // An import slot counts as selected when option 0 is chosen; for example, index 1
                // on a row means its import sound is not selected.
                audio.setImportSoundSelectedState(index, selectorLayout.getSelectIndex() == 0);
                return;
            }
        }
    }
}
