// Stands in for DivKit's text-range line renderer base (DivTextRangesBackgroundRenderer) under the name
// app.spans.LineHelper: the vertical extent of one laid-out line.
package app.spans;

import android.text.Layout;

public abstract class LineHelper {
    public static int getLineTop(Layout layout, int line) {
        return layout.getLineTop(line);
    }

    /** The line's bottom without the extra spacing added below every line but the last. */
    public static int getLineBottom(Layout layout, int line) {
        int bottom = layout.getLineBottom(line);
        return line == layout.getLineCount() - 1 ? bottom : bottom - (int) layout.getSpacingAdd();
    }
}
