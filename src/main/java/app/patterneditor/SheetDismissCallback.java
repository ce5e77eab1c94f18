/*
 * A Function1 called with the closing AlertDialogWrapper. In every mode it only refreshes the
 * sheet's speed bars, as it does when the voice speed dialog is dismissed.
 */
package app.patterneditor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.calnebex.jampad.components.bottomSheet.PatternEditorSheet;
import app.dialog.AlertDialogWrapper;
import kotlin.jvm.functions.Function1;

public final class SheetDismissCallback implements Function1 {
    public final int mode;
    public final PatternEditorSheet sheet;

    public SheetDismissCallback(PatternEditorSheet sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        PatternEditorSheet sheet = this.sheet;
        // The argument is cast before the switch, so anything other than an AlertDialogWrapper
        // fails with ClassCastException, and null fails the following not-null check.
        AlertDialogWrapper dialog = (AlertDialogWrapper)object;
        switch(mode){
            case 0:
            {
                int defaultSelectIndex = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "it");
                sheet.updateSpeedBars();
                return unit;
            }
            default:
            {
                int defaultSelectIndex1 = PatternEditorSheet.defaultSelectIndex;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "it");
                sheet.updateSpeedBars();
                return unit;
            }
        }
    }
}
