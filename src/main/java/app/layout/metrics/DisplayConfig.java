/*
 * Reads four layout values from the context's theme attributes once, at construction, using false
 * or 0 where the theme has none, and records the screen density. All fields are final.
 */
package app.layout.metrics;

import android.content.Context;


import com.google.android.material.resources.MaterialAttributes;

public final class DisplayConfig {
    /**
     * Math.round of 5.1 is 5, so this constant is 5.
     */
    public static final int ROUNDED_RATIO = (int) Math.round(5.1000000000000005);

    public final boolean useCompactLayout;
    public final int columnCount;
    public final int rowCount;
    public final int gutterSize;
    public final float density;

    public DisplayConfig(Context context) {
        boolean compactLayout = MaterialAttributes.resolveBoolean(context, 2130968992, false);
        int columns = MaterialAttributes.resolveInteger(context, 2130968991, 0);
        int rows = MaterialAttributes.resolveInteger(context, 2130968990, 0);
        int gutter = MaterialAttributes.resolveInteger(context, 2130968854, 0);

        this.useCompactLayout = compactLayout;
        this.columnCount = columns;
        this.rowCount = rows;
        this.gutterSize = gutter;
        // density is the display scale factor, so 2.0 means 2 pixels per dp.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
