/*
 * Draws a horizontal scroll indicator: a gray track between two 25 dp paddings and a rounded thumb
 * 1/7.5 of the view wide. While the thumb is at rest, it follows the position read from the
 * attached ScrollAxis. Touches and setOffset move targetX instead, and onDraw eases thumbX toward
 * it frame by frame while writing the new fraction back to the ScrollAxis. onSizeChanged must run
 * first, as it sets stroke widths, thumb width and the start position. With setInvalidate(true),
 * the view redraws every frame and, while a pattern is active, draws a dot positioned by Audio's
 * iteration count.
 */
package com.calnebex.jampad.components.recycler.scroll;

import app.ui.scroll.ScrollAxis;

import androidx.core.content.ContextCompat;

import app.billing.FrameTimer;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnebex.jampad.R;
import com.calnebex.jampad.data.Audio;


import app.tasks.AppContextHolder;

import app.LazyProvider;


public final class RecyclerScroll extends View {

    public ScrollAxis scrollParams;

    public final Paint backgroundPaint;
    public final Paint foregroundPaint;

    /**
     * Pixel centers of the thumb: thumbX is where it is drawn and targetX is where it is heading.
     * Equal values mean the thumb is at rest.
     */
    public float thumbX;
    public float targetX;
    public float thumbWidth;

    /**
     * When true, onDraw re-invalidates on every frame, whether or not the thumb is moving.
     */
    public boolean invalidating;
    public boolean patternActive;
    /**
     * When false, only the track and the playback dot are drawn, though touches still update
     * targetX.
     */
    public boolean scrollable;

    public Function0 onTouchAction;

    public final float startPadding;
    public final float endPadding;

    public final FrameTimer timer;

    public static final int DEFAULT_STYLE;

    public RecyclerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.backgroundPaint = new Paint();
        this.foregroundPaint = new Paint(1);
        // Default touch callback, replaced through setOnTouchAction.
        this.onTouchAction = new LazyProvider(28);
        this.scrollable = true;
        this.startPadding = AppContextHolder.dpToPx(25.0F);
        this.endPadding = AppContextHolder.dpToPx(25.0F);
        this.timer = new FrameTimer();
        this.foregroundPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.purple_700));
        this.backgroundPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.gray));
        if (attrs != null) {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.RecyclerScroll, 0, 0);
            // Attribute index 0 of the RecyclerScroll styleable; the view is scrollable unless it
            // says otherwise.
            this.scrollable = ta.getBoolean(0, true);
            ta.recycle();
        }

    }

    public final int getBackgroundColor() {
        return this.backgroundPaint.getColor();
    }

    public final int getForegroundColor() {
        return this.foregroundPaint.getColor();
    }

    public final Function0 getOnTouchAction() {
        return this.onTouchAction;
    }

    public final ScrollAxis getScrollParams() {
        return this.scrollParams;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float timeRate = (float) this.timer.tickDeltaMillis();

        // Easing step scaled by the time elapsed since the previous frame
        float tick;
        if (timeRate > 0.0F) {
            // At 11.1 ms between frames, tick is 1 and the thumb closes a tenth of the remaining
            // gap; at 22.2 ms, it closes two tenths.
            tick = timeRate / 11.1F;
        } else {
            // A zero or negative delta falls back to a step of 1.
            tick = 1.0F;
        }

        // Half the track's stroke width, used below as the playback dot's radius and as its start
        // offset.
        float strokeWidth = this.backgroundPaint.getStrokeWidth() / 2.0F;
        float lineY = (float) this.getHeight() / 2.0F;
        float lineEndX = (float) this.getWidth() - this.endPadding;
        float lineEndY = (float) this.getHeight() / 2.0F;
        canvas.drawLine(this.startPadding, lineY, lineEndX, lineEndY, this.backgroundPaint);
        if (this.scrollable) {
            canvas.drawLine(this.thumbX - this.thumbWidth / 2.0F, (float) this.getHeight() / 2.0F,
                    this.thumbX + this.thumbWidth / 2.0F, (float) this.getHeight() / 2.0F, this.foregroundPaint);
            // Exact equality is reachable because the easing below snaps thumbX to targetX once
            // they are within 1 px.
            if (this.targetX == this.thumbX) {
                ScrollAxis params = this.scrollParams;
                if (params != null) {
                    // Thumb is at rest: follow the position reported by the scroll params
                    float position = params.getPosition();
                    float trackLength = (float) this.getWidth() - this.thumbWidth - this.endPadding - this.startPadding;
                    // With width 750, thumb 100 and 25 px paddings, trackLength is 600, and
                    // position 0.5 gives x = 300 + 75 = 375, the middle.
                    float x = trackLength * position + (this.thumbWidth / 2.0F + this.startPadding);
                    // Pulls the thumb back inside the view edges, allowing for the round cap, when
                    // the reported position lands beyond either end.
                    if (x > (float) this.getWidth() - this.thumbWidth / 2.0F) {
                        x = (float) this.getWidth() - this.thumbWidth / 2.0F - this.foregroundPaint.getStrokeWidth() / 2.0F;
                    } else if (x < this.thumbWidth / 2.0F) {
                        x = this.foregroundPaint.getStrokeWidth() / 2.0F + this.thumbWidth / 2.0F;
                    }

                    this.thumbX = x;
                    this.targetX = x;
                }
            } else if (timeRate < 200.0F) {
                // Move the thumb towards the touched position and report the new position
                this.thumbX = (this.targetX - this.thumbX) * tick / 10.0F + this.thumbX;
                if (Math.abs(this.targetX - this.thumbX) < 1.0F) {
                    // Snapping ends the easing; otherwise the thumb would keep creeping toward the
                    // target.
                    this.thumbX = this.targetX;
                }

                ScrollAxis params = this.scrollParams;
                if (params != null) {
                    // Inverse of the mapping above: in the 750 px example, a thumb center of 375
                    // reports 0.5.
                    params.setPosition((this.thumbX - this.thumbWidth / 2.0F - this.startPadding)
                            / ((float) this.getWidth() - this.thumbWidth - this.endPadding - this.startPadding));
                }
            }
            // When invalidating is true, the continuous redraw below already requests the next
            // frame, so this fires only while the thumb still moves.
            if (this.targetX != this.thumbX && !this.invalidating) {
                this.invalidate();
            }
        }

        if (this.invalidating) {
            if (this.patternActive) {
                // Iteration divided by 1152 gives the fraction of the track the dot has covered.
                float progress = Audio.INSTANCE.getIteration() / 1152.0F;
                float circleX = ((float) this.getWidth() - this.startPadding - this.endPadding) * progress + this.startPadding + strokeWidth;
                canvas.drawCircle(circleX, (float) this.getHeight() / 2.0F, strokeWidth, this.foregroundPaint);
            }

            // Requesting a draw from inside onDraw keeps this loop running until
            // setInvalidate(false).
            this.invalidate();
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.foregroundPaint.setStrokeWidth((float) this.getHeight());
        this.foregroundPaint.setStrokeWidth((float) this.getHeight() / (float) 3);
        this.foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        this.backgroundPaint.setStrokeWidth((float) this.getHeight() / (float) 7);
        this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 750 px wide view gets a 100 px thumb that starts centered at 50 + startPadding, which
        // is position 0.
        float width = (float) this.getWidth() / 7.5F;
        this.thumbWidth = width;
        float startX = width / (float) 2 + this.startPadding;
        this.targetX = startX;
        this.thumbX = startX;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Raw actions 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE; the
        // callback fires on press and release.
        if (event.getAction() == 0 || event.getAction() == 1) {
            this.onTouchAction.invoke();
        }

        if (event.getAction() == 0 || event.getAction() == 2) {
            float x = event.getX(0);
            // Clamps the target so the whole thumb stays between the paddings.
            if (x <= this.startPadding + this.thumbWidth / (float) 2) {
                x = this.startPadding + this.thumbWidth / (float) 2;
            } else if (x >= (float) this.getWidth() - this.thumbWidth / (float) 2 - this.endPadding) {
                x = (float) this.getWidth() - this.thumbWidth / (float) 2 - this.endPadding;
            }

            this.targetX = x;
            this.invalidate();
        }

        // Consuming every event keeps the rest of the gesture's move and up events coming to this
        // view.
        return true;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundPaint.setColor(color);
        this.postInvalidate();
    }

    public final void setForegroundColor(int color) {
        this.foregroundPaint.setColor(color);
        this.postInvalidate();
    }

    public final void setInvalidate(boolean invalidate) {
        if (invalidate) {
            // Turning on starts the self-sustaining redraw in onDraw; turning off lets it stop at
            // the next draw.
            this.postInvalidate();
        }

        this.invalidating = invalidate;
    }

    public final void setOffset(float offset) {
        // Uses the same fraction-to-pixel mapping as onDraw, without clamping. The thumb then
        // eases to this point and reports its position to the ScrollAxis.
        this.targetX = ((float) this.getWidth() - this.thumbWidth - this.endPadding - this.startPadding) * offset + this.thumbWidth / (float) 2 + this.startPadding;
        this.invalidate();
    }

    public final void setOnTouchAction(Function0 action) {
        this.onTouchAction = action;
    }

    public final void setPatternActive(boolean active) {
        this.patternActive = active;
    }

    public final void setScrollParams(ScrollAxis params) {
        // Read on every draw; while it is null, the thumb is driven only by touches and setOffset.
        this.scrollParams = params;
    }

    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    static {
        DEFAULT_STYLE = 0;
    }
}
