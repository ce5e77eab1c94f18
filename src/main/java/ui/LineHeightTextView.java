/*
 * Text view that sets its line height each time a text appearance is applied and a theme boolean
 * attribute allows it (true when unset). The new line height is the first dimension found at
 * MaterialTextAppearance indices 1 or 2. resolveDimensionPixelSize does the lookup, following
 * theme references.
 */
package ui;

import android.content.Context;
import com.google.android.material.resources.MaterialAttributes;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;


import com.google.android.material.R;

public final class LineHeightTextView extends AppCompatTextView {
    public static int resolveDimensionPixelSize(Context context, TypedArray ta, int... indices) {
        int val = -1;
        int i = 0;
        // Stops at the first index giving a value of 0 or more; returns -1 if none does or no
        // indices are given.
        while (i < indices.length && val < 0) {
            int idx = indices[i++];
            TypedValue tv = new TypedValue();
            // Type 2 is a theme attribute reference, resolved against the current theme
            if (ta.getValue(idx, tv) && tv.type == 2) {
                TypedArray t = context.getTheme().obtainStyledAttributes(new int[] { tv.data });
                val = t.getDimensionPixelSize(0, -1);
                // Each TypedArray is recycled once read.
                t.recycle();
            } else {
                val = ta.getDimensionPixelSize(idx, -1);
            }
        }
        return val;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (MaterialAttributes.resolveBoolean(context, 2130969701, true)) {
            TypedArray a = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            int d = resolveDimensionPixelSize(getContext(), a, 1, 2);
            a.recycle();
            // A negative result means neither attribute was found, so the line height is left
            // unchanged.
            if (d >= 0) {
                setLineHeight(d);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
