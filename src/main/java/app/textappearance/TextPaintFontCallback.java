/*
 * Created by TextAppearance.applyFontToPaint so that a font arriving later is applied to the same
 * TextPaint first. The outer callback sees the typeface only after that. The n path is forwarded
 * unchanged without touching the paint.
 */
package app.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TextPaintFontCallback extends C.b_2 {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final C.b_2 delegate;

    public TextPaintFontCallback(TextAppearance textAppearance, Context context, TextPaint paint, C.b_2 delegate) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void n(int reason) {
        delegate.n(reason);
    }

    @Override
    public final void p(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before the delegate is told, so the delegate observes the paint
        // already using the new typeface.
        textAppearance.applyTypefaceToPaint(context, paint, typeface);
        delegate.p(typeface, fontResolvedSynchronously);
    }
}
