/*
 * Gives a Chip's view the outline of its f drawable when one is set; without one, the outline is
 * made fully transparent.
 */
package app.chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import H2.f_2;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        f_2 drawable = this.chip.f;
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // An outline alpha of 0 means the view casts no shadow.
            outline.setAlpha(0.0f);
        }
    }
}
