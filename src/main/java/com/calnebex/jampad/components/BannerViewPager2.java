/*
 * Wraps a full-size ViewPager2 in a frame clipped to a rounded rectangle and draws a page
 * indicator over it. onSizeChanged derives every size from the height: the corner radius is
 * height/8 and the dot radius is a third of that. A page change callback registered in the
 * constructor is handed this view. onDrawForeground combines position and positionOffset into one
 * fractional page and, when the adapter has more than one item, draws a dim track plus one dot or
 * segment per page.
 */
package com.calnebex.jampad.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.PageChangeCallback;

import com.calnebex.jampad.R;

import math.FloatOps;

public final class BannerViewPager2 extends FrameLayout {
    /**
     * Anti-aliased white paint with round caps, used for the dots and moving segments;
     * onDrawForeground sets its alpha again for each page.
     */
    public final Paint activePaint;
    public final ViewPager2 viewPager2;
    public int size;
    public final Paint linePaint;
    public int position;
    public float positionOffset;
    public final Path roundCropPath;

    public BannerViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewPager2 = new ViewPager2(this.getContext());
        this.roundCropPath = new Path();
        Paint paint = new Paint(1);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.activePaint = paint;
        // A copy of activePaint in translucent black, drawn twice as thick as the dots to form the
        // track.
        this.linePaint = new Paint(this.activePaint);
        this.linePaint.setColor(Color.BLACK);
        this.linePaint.setAlpha(120);
        this.viewPager2.registerOnPageChangeCallback(new PageChangeCallback(this, 1));
        this.viewPager2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.addView(this.viewPager2);
        this.setWillNotDraw(false);
        // From API 23 the drawable is set as the foreground; older versions get it as the
        // background.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setForeground(this.getContext().getDrawable(R.drawable.background_black));
        } else {
            this.setBackground(this.getContext().getDrawable(R.drawable.background_black));
        }

        this.setFocusable(true);
        this.setClickable(true);
    }

    public final ViewPager2 getViewPager2() {
        return this.viewPager2;
    }

    public final RecyclerView.Adapter getAdapter() {
        return this.viewPager2.getAdapter();
    }

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final float getPositionOffset() {
        return this.positionOffset;
    }

    public final void setPositionOffset(float positionOffset) {
        this.positionOffset = positionOffset;
    }

    /**
     * A third of getRadius, which makes it height/24; a height of 240 gives a radius of 30 and a
     * dot radius of 10.
     */
    public final float getDetRadius() {
        return getRadius() / (float)3;
    }

    public final float getRadius() {
        return (float)this.size / (float)8;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.setSize(h);
        float r = this.getDetRadius();
        this.activePaint.setStrokeWidth(r);
        // With a dot radius of 10, the active stroke is 10 wide and the track stroke 20.
        this.linePaint.setStrokeWidth(2 * r);
        RectF approximateArea = new RectF(0.0F, 0.0F, (float)w, (float)this.size);
        this.roundCropPath.reset();
        this.roundCropPath.addRoundRect(approximateArea, this.getRadius(), this.getRadius(), Path.Direction.CW);
        this.roundCropPath.close();
        approximateArea.inset(1.5F * r, 1.5F * r);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Clips the view's own drawing to the rounded path built in onSizeChanged.
        canvas.clipPath(this.roundCropPath);
        super.onDraw(canvas);
    }

    @Override
    public final void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        RecyclerView.Adapter adapter = this.viewPager2.getAdapter();
        if (adapter != null) {
            int items = adapter.getItemCount();
            if (items > 1) {
                // A fractional page; for example, page 1 at offset 0.25 gives 1.25.
                float position = (float)this.position + this.positionOffset;
                // The track starts (items+1) dot radii left of the middle and is items*2 dot radii
                // long. With width 300, 3 items and a dot radius of 10, it runs from 110 to 170.
                float centerX = (float)this.getWidth() / (float)2 - this.getDetRadius() * (float)(items + 1);
                float bottom = (float)this.getHeight() - this.getDetRadius() * (float)2;
                canvas.drawLine(centerX, bottom, centerX + this.getDetRadius() * (float)(items * 2), bottom, this.linePaint);

                // Pages at or below position-1 are dim dots at alpha 120. The page at or below
                // position draws a segment whose alpha and end come from FloatOps.interpolate.
                // Pages at least one past position are dim dots moved one slot right. A page
                // between position and position+1 gets a segment with alpha 120+135*offset. With
                // position 1.25 and 3 items, page 0 is a dot, page 1 a segment and page 2 a
                // segment at alpha 153.
                for(int paint = 0; paint < items; ++paint) {
                    float detRadius = this.getDetRadius();
                    Paint paint1 = this.activePaint;
                    float i = (float)paint;
                    if (i <= position - (float)1) {
                        paint1.setAlpha(120);
                        canvas.drawCircle(i * 2 * detRadius + centerX, bottom, detRadius / (float)2, this.activePaint);
                    } else if (i <= position) {
                        paint1.setAlpha((int) FloatOps.interpolate(1, this.positionOffset, 135, 120));
                        float x = i * 2 * detRadius + centerX;
                        float stopX = FloatOps.interpolate(paint + 1, this.positionOffset, detRadius * 2, centerX);
                        canvas.drawLine(x, bottom, stopX, bottom, this.activePaint);
                    } else if (position + 1 <= i) {
                        paint1.setAlpha(120);
                        canvas.drawCircle(i * 2 * detRadius + centerX + detRadius * (float)2, bottom, detRadius / (float)2, this.activePaint);
                    } else if (position < i) {
                        paint1.setAlpha((int)(120 + 135 * this.positionOffset));
                        float x = FloatOps.interpolate(paint + 1, this.positionOffset, detRadius * 2, centerX);
                        float stopX = (i + 1) * 2 * detRadius + centerX;
                        canvas.drawLine(x, bottom, stopX, bottom, this.activePaint);
                    }
                }
            }

        }
    }
}
