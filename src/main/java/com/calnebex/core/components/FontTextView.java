/*
 * AutoSizeTextView that runs FontUtils.applyAttributes on its XML attributes once the parent
 * constructor has finished.
 */
package com.calnebex.core.components;

import app.pack.FontUtils;

import android.content.Context;
import android.util.AttributeSet;

import app.text.AutoSizeTextView;

public class FontTextView extends AutoSizeTextView {

    public FontTextView(Context context, AttributeSet set) {
        super(context, set);
        FontUtils.applyAttributes(this, set, 0, 0);
    }
}
