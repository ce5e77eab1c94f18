/*
 * Check-change listener that dispatches on kind. Kind 0 does nothing. Any other kind treats view
 * as a BottomNavigation, redraws the changed button and, when it becomes checked, reports its
 * position to the navigation's selectAction.
 */
package app.chip;

import android.view.View;
import android.widget.CompoundButton;

import com.calnebex.jampad.components.BottomNavigation;

import app.core.ObjectAction;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    // 0: forwards to the chip's own listener, otherwise selects a bottom navigation item
    public final int kind;
    public final View view;

    public CheckChangeListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                // Kind 0 handed the change to Material's Chip, whose listener field the library
                // keeps private.
                return;
            default:
                BottomNavigation bottomNavigation = (BottomNavigation) view;
                bottomNavigation.getClass();
                compoundButton.invalidate();
                // Unchecking only redraws, so a selection is reported once per newly checked
                // button.
                if (isChecked) {
                    ObjectAction objectAction = bottomNavigation.selectAction;
                    if (objectAction != null) {
                        // The reported value is the child index: the third child gives 2, and a
                        // button that is not a direct child gives -1. Nothing is reported while
                        // selectAction is null.
                        objectAction.accept(bottomNavigation.indexOfChild(compoundButton));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
