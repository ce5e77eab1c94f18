/*
 * Draws a horizontal volume slider with a rounded outline, a fill, tick marks at each quarter and
 * a centered label showing the volume as a percentage. The fill's width is offset divided by
 * maxValue, times the view width. onSizeChanged builds the outline path and sizes strokes and text
 * from the view height, so drawing before it runs yields an empty fill. Dragging adds the relative
 * finger movement to offset, clamps the result to 0..maxValue and passes it to Audio as the active
 * pattern's volume; press and release call onTouchAction.
 */
package com.calnebex.jampad.components.slider;

import androidx.core.content.ContextCompat;


import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnebex.jampad.R;
import com.calnebex.jampad.data.Audio;

import app.tasks.AppContextHolder;


public final class VolumeRect extends View {

    public static final int DEFAULT_STYLE;

    /**
     * Current value, kept within 0..maxValue; 1.0 with a maxValue of 1.0 fills the whole track.
     */
    public float offset;
    /**
     * Upper bound as a fraction, set from a percentage by setMaxValue.
     */
    public float maxValue;
    /**
     * Scales how much a given drag distance changes offset.
     */
    public float sensitivity;
    /**
     * X of the previous touch event; drag deltas are measured from it.
     */
    public float lastTouchX;
    public float cornerRadius;

    public final Paint backgroundPaint;
    public final Paint strokePaint;
    public final Paint labelPaint;
    public final Path roundRectPath;
    public final Path trackPath;

    public final String label;

    public Function0 onTouchAction;

    public final void setOnTouchAction(Function0 action) {
        this.onTouchAction = action;
    }

    public VolumeRect(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The default callback does nothing.
        this.onTouchAction = () -> kotlin.Unit.INSTANCE;
        this.backgroundPaint = new Paint();
        this.strokePaint = new Paint(1);
        this.roundRectPath = new Path();

        this.labelPaint = new Paint(1);
        this.labelPaint.setColor(Color.GRAY);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        Typeface font = AppContextHolder.loadTypeface(this.getContext().getAssets());
        this.labelPaint.setTypeface(font);

        String volumeLabel = this.getResources().getString(R.string.volume);
        this.label = volumeLabel;

        this.trackPath = new Path();
        this.offset = 1.0F;
        // Must be set before the attributes below are read, because setOffset clamps against it.
        this.maxValue = 1.0F;
        this.sensitivity = 1.0F;
        this.backgroundPaint.setColor(
                ContextCompat.getColor(this.getContext(), R.color.halfWhite)
        );
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);

        if (attrs != null) {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.VolumeRect, 0, 0);
            // Indices 0, 2 and 1 of the VolumeRect styleable hold the background color, stroke
            // color and offset; a missing color gives -1, which is opaque white in ARGB.
            this.setBackgroundColor(ta.getColor(0, -1));
            this.setStrokeColor(ta.getColor(2, -1));
            this.setOffset(ta.getFloat(1, 1.0F));
            ta.recycle();
        }

    }

    public final int getBackgroundColor() {
        return this.backgroundPaint.getColor();
    }

    public final float getOffset() {
        return this.offset;
    }

    public final Function0 getOnTouchAction() {
        return this.onTouchAction;
    }

    public final int getStrokeColor() {
        return this.strokePaint.getColor();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = this.strokePaint.getStrokeWidth();
        // Rewound and rebuilt on each frame, because op() overwrites trackPath with the
        // intersection.
        this.trackPath.rewind();
        // Filled part of the slider, clipped to the rounded outline
        this.trackPath.addRect(strokeWidth, strokeWidth,
                this.offset * (float) this.getWidth() / this.maxValue, (float) this.getHeight() - strokeWidth,
                Path.Direction.CW);
        // Intersecting with the outline rounds the fill's corners; for example, offset 0.5,
        // maxValue 1 and width 400 give a fill ending at x 200.
        this.trackPath.op(this.roundRectPath, Path.Op.INTERSECT);
        Path contour = this.trackPath;
        Paint paint = this.backgroundPaint;
        canvas.drawPath(contour, paint);
        Path roundRect = this.roundRectPath;
        Paint strokeLayer = this.strokePaint;
        canvas.drawPath(roundRect, strokeLayer);

        // Tick marks at each quarter, on the top and bottom edges
        for (int i = 1; i < 4; ++i) {
            // For width 400, the marks fall at x 100, 200 and 300, each one stroke width long,
            // pointing inward from the top and bottom edges.
            float trackStartX = (float) i * (float) this.getWidth() / (float) 4;
            float trackStartY = strokeWidth;
            float trackEndX = (float) i * (float) this.getWidth() / (float) 4;
            float trackEndY = strokeWidth * (float) 2;
            canvas.drawLine(trackStartX, trackStartY, trackEndX, trackEndY, this.strokePaint);
            float leftX = (float) i * (float) this.getWidth() / (float) 4;
            float bottomY = (float) this.getHeight() - strokeWidth;
            float rightX = (float) i * (float) this.getWidth() / (float) 4;
            float topY = (float) this.getHeight() - strokeWidth * (float) 2;
            canvas.drawLine(leftX, bottomY, rightX, topY, this.strokePaint);
        }

        StringBuilder sb = new StringBuilder();
        // The percentage truncates, so 0.499 shows as 49%, and it is offset × 100 whatever
        // maxValue is.
        sb.append(this.label)
                .append(": ")
                .append((int) (this.offset * 100))
                .append("%");
        String text = sb.toString();
        float textX = (float) this.getWidth() / (float) 2;
        // With height 100, a stroke of 5 and text size 25 put the baseline at 52.5 + 6.25 = 58.75,
        // so the text sits near the vertical center.
        float centerY = ((float) this.getHeight() + strokeWidth) / (float) 2;
        float textOffset = this.labelPaint.getTextSize() / (float) 4;
        float textY = centerY + textOffset;
        canvas.drawText(text, textX, textY, this.labelPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.labelPaint.setTextSize((float) this.getHeight() / (float) 4);
        this.labelPaint.setStrokeWidth((float) this.getHeight() / 4.5F);
        this.cornerRadius = this.getResources().getDimension(R.dimen.corner_radius_small);
        // All sizes follow the height: with height 100, the outline stroke is 5 and is inset by
        // that amount on every side.
        float strokeWidth = (float) this.getHeight() / (float) 20;
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.roundRectPath.rewind();
        float right = (float) this.getWidth() - strokeWidth;
        float bottom = (float) this.getHeight() - strokeWidth;
        this.roundRectPath.addRoundRect(strokeWidth, strokeWidth, right, bottom, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A null event leaves action null, and the method falls through to returning true.
        Integer action = event != null ? event.getActionMasked() : null;
        if (action != null && action == 0 || action != null && action == 1) {
            // Resets the drag origin on press and release so that the next move is measured from
            // here.
            this.lastTouchX = event.getX();
            this.onTouchAction.invoke();
        } else if (action != null && action == 2) {
            // With width 400, maxValue 1 and sensitivity 1, a 40 px drag adds 0.1; setOffset then
            // clamps the sum.
            this.setOffset(this.offset + this.sensitivity * (event.getX() - this.lastTouchX) / ((float) this.getWidth() * this.maxValue));
            this.lastTouchX = event.getX();
            // Passes on the clamped value, not the raw sum.
            Audio.INSTANCE.setActivePatternVolume(this.offset);
        }

        return true;
    }

    public final void setAlpha(int alpha) {
        // Changes only the fill's alpha and requests no redraw; this int overload is separate from
        // View.setAlpha(float).
        this.backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundPaint.setColor(color);
        this.postInvalidate();
    }

    public final void setMaxValue(int value) {
        // Takes a percentage, so 50 gives 0.5. The current offset is not clamped again until the
        // next setOffset.
        this.maxValue = (float) value / (float) 100;
    }

    public final void setOffset(float offset) {
        // Compares against the unclamped argument, so a value outside the range still requests a
        // redraw.
        if (this.offset != offset) {
            this.invalidate();
        }

        this.offset = offset < 0.0F ? 0.0F : (offset > this.maxValue ? this.maxValue : offset);
    }

    public final void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public final void setStrokeColor(int color) {
        this.strokePaint.setColor(color);
        // The label shares the stroke color, so this recolors the outline, tick marks and text
        // together.
        this.labelPaint.setColor(color);
        this.postInvalidate();
    }

    static {
        DEFAULT_STYLE = 0;
    }
}
