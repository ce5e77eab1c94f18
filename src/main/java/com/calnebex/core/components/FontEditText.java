/*
 * EditText that runs FontUtils.applyAttributes on its XML attributes after the platform
 * constructor finishes.
 */
package com.calnebex.core.components;

import app.pack.FontUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FontEditText extends EditText {

    public FontEditText(Context context, AttributeSet set) {
        super(context, set);
        // Placed after super so the base constructor cannot overwrite the applied styling.
        FontUtils.applyAttributes(this, set, 0, 0);
    }
}
