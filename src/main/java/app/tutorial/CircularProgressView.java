/*
 * Draws a circular progress ring: a disc, an arc swept clockwise from the top in proportion to
 * progress over maxValue, and the integer progress as centred text. Three paints hold the colours,
 * and styled attributes or the setters can override them. onSizeChanged derives radius, stroke
 * width and text size from the view's smaller side. onDraw eases animatedProgress toward progress
 * and re-invalidates itself each frame until the two nearly meet. maxValue starts at 0 and
 * progress is clamped to [0, maxValue], so setMaxValue must get a positive value before
 * setProgress has any effect.
 */
package app.tutorial;

import androidx.core.content.ContextCompat;


import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.tasks.AppContextHolder;

import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.R;

import math.FloatOps;

public abstract class CircularProgressView extends View {
    /**
     * Value the arc actually draws; it trails progress and is snapped to it once the gap is within
     * 0.01.
     */
    public float animatedProgress;
    public final Paint backgroundPaint;
    public final Paint labelPaint;
    public int maxValue;
    public final Paint progressPaint;
    /**
     * Set in onSizeChanged to half the smaller side minus half the stroke width.
     */
    public float radius;
    /**
     * Pixel height of the digit "0" at the current label size, used to centre the label
     * vertically.
     */
    public int textHeight;
    /**
     * Target value, kept within [0, maxValue] by the setters; the label shows it directly, not the
     * animated value.
     */
    public int progress = 0;

    public CircularProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animatedProgress = 0.0f;
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint(1);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        this.backgroundPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(ContextCompat.getColor(getContext(), R.color.bg_red_alpha));
        this.progressPaint = paint2;
        Paint paint3 = new Paint(1);
        Context appContext = JamPad.appContext;
        AssetManager assets = getContext().getAssets();
        Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
        paint3.setTypeface(AppContextHolder.loadTypeface(assets));
        paint3.setColor(ContextCompat.getColor(getContext(), R.color.bg_red_alpha));
        paint3.setTextAlign(Paint.Align.CENTER);
        this.labelPaint = paint3;
        if (attributeSet != null) {
            // Indices 0, 1 and 2 of this styleable array hold the background, progress and label
            // colours; each falls back to the default set above when absent, and the array is
            // recycled afterwards.
            TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.CircularProgressView, 0, 0);
            this.backgroundPaint.setColor(typedArrayObtainStyledAttributes.getColor(0, this.backgroundPaint.getColor()));
            this.progressPaint.setColor(typedArrayObtainStyledAttributes.getColor(1, this.progressPaint.getColor()));
            this.labelPaint.setColor(typedArrayObtainStyledAttributes.getColor(2, this.labelPaint.getColor()));
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    public final int getMaxValue() {
        return this.maxValue;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float current = this.animatedProgress;
        int target = this.progress;
        // Each frame moves animatedProgress toward progress through FloatOps.interpolate with
        // factor 0.3, so the arc converges over several frames instead of jumping.
        this.animatedProgress = FloatOps.interpolate(target, current, 0.3f, current);
        // Keep redrawing until the animated value has caught up with the target
        if (Math.abs(target - this.animatedProgress) > 0.01f) {
            invalidate();
        } else {
            // Snapping closes the last small gap so the final frame shows the exact target and
            // invalidation stops.
            this.animatedProgress = this.progress;
        }
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, this.radius, this.backgroundPaint);
        // Sweep is the animated fraction of a full turn starting at -90 degrees (the top); e.g.
        // animatedProgress 30 with maxValue 120 gives 90 degrees, a quarter ring.
        canvas.drawArc((getWidth() / 2.0f) - this.radius, (getHeight() / 2.0f) - this.radius, (getWidth() / 2.0f) + this.radius, (getHeight() / 2.0f) + this.radius, -90.0f, (this.animatedProgress / this.maxValue) * 360, false, this.progressPaint);
        // The baseline sits half the digit height below centre so the text looks vertically
        // centred; e.g. textHeight 100 on a 300-high view puts it at y 200.
        canvas.drawText(String.valueOf(this.progress), getWidth() / 2.0f, (this.textHeight / 2.0f) + (getHeight() / 2.0f), this.labelPaint);
    }

    @Override // android.view.View
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Worked example: a 400 by 300 view gives halfSize 150, stroke 18.75, text size 150 and a
        // final radius of 150 - 9.375 = 140.625.
        float halfSize = Math.min(width, height) / 2.0f;
        this.radius = halfSize;
        float strokeWidth = halfSize / 8.0f;
        this.backgroundPaint.setStrokeWidth(strokeWidth);
        this.progressPaint.setStrokeWidth(strokeWidth);
        Paint paint = this.labelPaint;
        paint.setTextSize(8 * strokeWidth);
        Rect rect = new Rect();
        paint.getTextBounds("0", 0, 1, rect);
        this.textHeight = rect.height();
        // Shrinking by half the stroke keeps the stroked arc's outer edge on the circle of radius
        // halfSize, inside the view bounds.
        this.radius -= strokeWidth / 2.0f;
    }

    @Override // android.view.View
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Also recolours the disc so it matches the new view background.
        this.backgroundPaint.setColor(color);
    }

    public final void setForegroundColor(int color) {
        this.progressPaint.setColor(color);
    }

    public final void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Both the target and the animated value are re-clamped so neither exceeds the new
        // maximum; a negative maxValue forces both to 0.
        this.progress = Math.max(Math.min(this.progress, maxValue), 0);
        this.animatedProgress = Math.max(Math.min(this.animatedProgress, this.maxValue), 0.0f);
    }

    public final void setProgress(int progress) {
        // Out-of-range input is clamped: 150 with maxValue 100 becomes 100, and -3 becomes 0.
        // invalidate then starts the easing in onDraw.
        this.progress = Math.max(Math.min(progress, this.maxValue), 0);
        invalidate();
    }

    public final void setTextColor(int color) {
        this.labelPaint.setColor(color);
    }
}
