/*
 * Supplies a two-stop gradient running from color 0, which is fully transparent, to a color
 * resource read from the recycler's context; orientation 0 runs right-to-left and any other value
 * left-to-right.
 */
package app.editor.tutorial;

import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;

import android.graphics.drawable.GradientDrawable;

import com.calnebex.jampad.components.recycler.editor.PatternEditorRecycler;

public final class PatternGradientFactory implements Function0 {
    public final PatternEditorRecycler recycler;
    public final int orientation;
    public PatternGradientFactory(PatternEditorRecycler recycler, int orientation) {
        this.orientation = orientation;
        this.recycler = recycler;
    }

    @Override
    public final Object invoke() {
        int orientation = this.orientation;
        PatternEditorRecycler recycler = this.recycler;
        // A new drawable is built on every call, so no two callers share one instance.
        switch (orientation) {
            case 0:
                return new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                        new int[]{0, ContextCompat.getColor(recycler.getContext(), 2131099713)});
            default:
                return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{0, ContextCompat.getColor(recycler.getContext(), 2131099713)});
        }
    }
}
