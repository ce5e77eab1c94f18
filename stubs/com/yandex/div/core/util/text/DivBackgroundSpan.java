// Stands in for DivKit's DivBackgroundSpan (com.yandex.div.core.util.text): a span that marks a text range whose
// border (b) and background (c) are painted behind the text; it changes nothing in the text's own drawing.
package com.yandex.div.core.util.text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import app.field.parse.BackgroundStyle;
import app.field.parse.BorderStyle;

public final class DivBackgroundSpan extends CharacterStyle {
    public final BorderStyle b;
    public final BackgroundStyle c;

    public DivBackgroundSpan(BorderStyle border, BackgroundStyle background) {
        this.b = border;
        this.c = background;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
