/*
 * Button that applies the app font through FontUtils.applyAppFont, without reading any XML
 * attributes for it.
 */
package com.calnebex.core.components.font;

import app.pack.FontUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppFontButton extends Button {

    /**
     * Used for layout inflation; the font is applied after super so the base constructor cannot
     * replace it.
     */
    public AppFontButton(Context context, AttributeSet set) {
        super(context, set);
        FontUtils.applyAppFont(this);
    }

    /**
     * Passes the style arguments straight to Button and does not call applyAppFont.
     */
    public AppFontButton(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
    }
}
