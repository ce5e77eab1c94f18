/*
 * A radio group that attaches a CheckChangeListener, given this group, to each RadioButton added
 * as a child, and holds an ObjectAction set through setSelectAction.
 */
package com.calnebex.jampad.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.core.ObjectAction;

import app.chip.CheckChangeListener;

public class BottomNavigation extends RadioGroup {
    /**
     * Stays null until setSelectAction is called.
     */
    public ObjectAction selectAction;

    public static final int DEFAULT_INDEX = 0;

    public BottomNavigation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onViewAdded(View view) {
        super.onViewAdded(view);
            if (view instanceof RadioButton) {
                ((RadioButton) view).setOnCheckedChangeListener(new CheckChangeListener(this, 1));
            }
    }

    public void setSelectAction(ObjectAction objectAction) {
        selectAction = objectAction;
    }
}
