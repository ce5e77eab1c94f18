/*
 * Draws a center-zero seek bar: a tick for every step from 0 to max, a line from the middle of the
 * bar to the current progress, and the progress shown as an offset from the middle, so progress 7
 * of max 10 reads "2". The paints and the progress color come from lazy SeekBarPaintSupplier
 * holders. onSizeChanged scales stroke widths and text size to the view height, and
 * setThumbTintList recolors all three paints.
 */
package com.calnebex.jampad.components;

import app.tutorial.SeekBarPaintSupplier;



import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SettingSeekBar extends AppCompatSeekBar {
    public final Lazy textPaintLazy;
    public final Lazy progressColorLazy;
    public final Lazy dividerPaintLazy;
    public final Lazy progressPaintLazy;

    /**
     * Text last drawn under the thumb; rewritten on every onDraw.
     */
    public String valueText = "0";
    public final Rect textBounds = new Rect();

    public SettingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaintLazy = LazyKt.lazy(new SeekBarPaintSupplier(this, 0));
        progressColorLazy = LazyKt.lazy(new SeekBarPaintSupplier(this, 1));
        dividerPaintLazy = LazyKt.lazy(new SeekBarPaintSupplier(this, 2));
        progressPaintLazy = LazyKt.lazy(new SeekBarPaintSupplier(this, 3));
    }

    // Builds the round-capped paint in the progress color.
    public static Paint createProgressPaint(SettingSeekBar seekBar) {
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(seekBar.getProgressColor());
        return paint;
    }

    private final Paint getTextPaint() {
        return (Paint) textPaintLazy.getValue();
    }

    private final int getProgressColor() {
        return ((Number) progressColorLazy.getValue()).intValue();
    }

    private final Paint getDividerPaint() {
        return (Paint) dividerPaintLazy.getValue();
    }

    private final Paint getProgressPaint() {
        return (Paint) progressPaintLazy.getValue();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // Track length between the paddings; tick i sits at paddingStart + width * i / max.
        int width = (getWidth() - getPaddingStart()) - getPaddingEnd();
        int max = getMax();

        if (max >= 0) {
            int i = 0;
            while (true) {
                // Each tick is three stroke widths long: at height 60 the stroke is 3 px and each
                // tick is 9 px tall.
                float dividerWidth = getDividerPaint().getStrokeWidth() * 3.0f;
                float paddingStart = getPaddingStart();
                float dividerX = paddingStart + ((float) width * i / getMax());

                // Ticks between the middle and the progress, inclusive at both ends, take the text
                // color, and the rest take the progress color. With max 10 and progress 7, ticks
                // 5, 6 and 7 take the text color; the middle tick always meets one of the two
                // conditions.
                if ((i <= (getMax() / 2) && i >= getProgress()) || (i >= (getMax() / 2) && i <= getProgress())) {
                    getDividerPaint().setColor(getTextPaint().getColor());
                } else {
                    getDividerPaint().setColor(getProgressColor());
                }

                float centerY = getHeight() / 2.0f;
                canvas.drawLine(dividerX, centerY - dividerWidth / 2.0f, dividerX, (getHeight() / 2.0f) + dividerWidth / 2.0f, getDividerPaint());

                if (i == max) {
                    break;
                }
                i++;
            }
        }

        float paddingStart2 = getPaddingStart();
        float progressX = paddingStart2 + ((float) width * getProgress() / getMax());

        String newValueText = String.valueOf(getProgress() - (getMax() / 2));
        valueText = newValueText;

        // Drawn from the horizontal center of the view to the progress, before super.onDraw so the
        // track and thumb are painted over it.
        canvas.drawLine(getWidth() / 2.0f, getHeight() / 2.0f, progressX, getHeight() / 2.0f, getProgressPaint());

        super.onDraw(canvas);

        // Drawn last, centered on the progress by the CENTER alignment, with its baseline on the
        // bottom edge of the view.
        canvas.drawText(valueText, progressX, getHeight(), getTextPaint());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Sizes follow the height: at h 60 the text is 20 px and both strokes are 3 px.
        getTextPaint().setTextSize(h / 3.0f);
        getTextPaint().setTextAlign(Paint.Align.CENTER);
        getTextPaint().getTextBounds(valueText, 0, valueText.length(), textBounds);
        getDividerPaint().setStrokeWidth(h / 20.0f);
        getProgressPaint().setStrokeWidth(h / 20.0f);
    }

    @Override
    public void setThumbTintList(ColorStateList tint) {
        super.setThumbTintList(tint);
        if (tint != null) {
            // The divider color set here lasts only until the next onDraw, which recolors every
            // tick.
            getProgressPaint().setColor(tint.getDefaultColor());
            getDividerPaint().setColor(tint.getDefaultColor());
            getTextPaint().setColor(tint.getDefaultColor());
        }
    }
}
