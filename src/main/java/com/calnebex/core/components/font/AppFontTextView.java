/*
 * AutoSizeTextView that applies the app font through FontUtils.applyAppFont when inflated from
 * XML.
 */
package com.calnebex.core.components.font;

import app.pack.FontUtils;

import android.content.Context;
import android.util.AttributeSet;

import app.text.AutoSizeTextView;

public class AppFontTextView extends AutoSizeTextView {

    public AppFontTextView(Context context, AttributeSet set) {
        super(context, set);
        FontUtils.applyAppFont(this);
    }

    /**
     * Code-only constructor; it does not call applyAppFont, so callers set the font themselves.
     */
    public AppFontTextView(Context context) {
        super(context);
    }
}
