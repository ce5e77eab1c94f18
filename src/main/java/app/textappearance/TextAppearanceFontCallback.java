/*
 * Wraps a caller's callback for the async font load started in TextAppearance.loadTypefaceAsync.
 * On success it stores the styled typeface on the TextAppearance and marks it resolved before
 * forwarding with a false synchronous flag. On the n path it marks it resolved and forwards the
 * reason.
 */
package app.textappearance;

import android.graphics.Typeface;

public final class TextAppearanceFontCallback extends C.b_2 {
    public final TextAppearance textAppearance;

    public final C.b_2 delegate;

    public TextAppearanceFontCallback(TextAppearance textAppearance, C.b_2 delegate) {
        this.textAppearance = textAppearance;
        this.delegate = delegate;
    }

    @Override
    public final void o(Typeface typeface) {
        // The requested style is reapplied to the raw loaded typeface before it is stored and
        // forwarded.
        textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontResolved = true;
        delegate.p(textAppearance.font, /* fontResolvedSynchronously= */ false);
    }

    @Override
    public final void n(int reason) {
        textAppearance.fontResolved = true;
        delegate.n(reason);
    }
}
