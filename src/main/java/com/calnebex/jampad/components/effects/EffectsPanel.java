/*
 * Draws a ring handle over a grid background and lets the user drag it, reporting the handle's
 * position as fractions of the view's width and height. On touch down and move, the touch point is
 * clamped, the ring and its icon are recentred through setCirclePosition, and the normalised
 * coordinates go to onChangeCallback. moveCircleTo works the other way, placing the ring from
 * normalised values without calling the callback. onSizeChanged sizes the ring to a sixth of the
 * height and centres it, and setCirclePosition keeps that size when moving it.
 */
package com.calnebex.jampad.components.effects;

import app.drawable.shapes.GridDrawable;
import app.drawable.shapes.OpcodeFunction;
import app.drawable.shapes.RingDrawable;

import androidx.core.content.ContextCompat;

import app.billing.AppFlags;

import kotlin.Pair;


import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.calnebex.jampad.R;
import kotlin.jvm.functions.Function2;

public final class EffectsPanel extends View {

    public static final int DEFAULT_VALUE = 0;

    public final RingDrawable circleDrawable;
    public Function2 onChangeCallback;

    public EffectsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        circleDrawable = new RingDrawable(getContext());
        GridDrawable gridDrawable = new GridDrawable();
        int softGray = ContextCompat.getColor(getContext(), R.color.soft_gray);
        gridDrawable.gridPaint.setColor(softGray);
        int gray = ContextCompat.getColor(getContext(), R.color.gray);
        gridDrawable.axisPaint.setColor(gray);
        setBackground(gridDrawable);

        onChangeCallback = new OpcodeFunction(0);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Despite its name, this value is the ring's full width and height. For a 600 by 300 view
        // it is 50, giving centred bounds from 275,125 to 325,175.
        int circleRadius = getHeight() / 6;
        int defaultX = (getWidth() - circleRadius) / 2;
        int defaultY = (getHeight() - circleRadius) / 2;
        Rect bounds = new Rect(
                defaultX, defaultY,
                defaultX + circleRadius, defaultY + circleRadius
        );
        circleDrawable.setBounds(bounds);

        getWidth();

    }

    private void setCirclePosition(@NonNull Pair<Integer, Integer> position) {
        int px = ((Number) position.getFirst()).intValue();
        int py = ((Number) position.getSecond()).intValue();
        // The ring keeps its diameter and only moves: the bounds rectangle is updated in place and
        // centred on the point.
        int diameter = circleDrawable.getBounds().height();
        int radius = diameter / 2;
        int left = px - radius;
        int top = py - radius;
        circleDrawable.getBounds().set(
                left,
                top,
                left + diameter,
                top + diameter
        );
        // The icon, if present, is centred on the same point using its own height.
        Drawable icon = (Drawable) circleDrawable.lazyIcon.getValue();
        if (icon != null) {
            int iconRadius = icon.getBounds().height() / 2;
            icon.getBounds().set(px - iconRadius, py - iconRadius, px + iconRadius, py + iconRadius);
        }
    }

    public final Function2 getOnChangeParams() {
        return onChangeCallback;
    }
    public final void setOnChangeParams(Function2 onChangeParams) {
        onChangeCallback = onChangeParams;
    }
    public final void moveCircleTo(float normalX, float normalY) {
        // Values are not clamped here, so inputs outside 0 to 1 place the ring past the edges.
        // postInvalidate allows this to be called off the UI thread.
        setCirclePosition(new Pair<>((int) (normalX * getWidth()), (int) (normalY * getHeight())));
        postInvalidate();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        circleDrawable.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN ||
                event.getActionMasked() == MotionEvent.ACTION_MOVE
        ) {
            // The drag flag is set only on the first down or move event that finds it unset.
            if (!AppFlags.dragFlag.isSet()) {
                AppFlags.dragFlag.set(true);
            }
            // The margin is a little more than the ring's radius, so the whole ring stays inside
            // the view. With a ring height of 50 the margin is about 27.8, so on a 600-wide view x
            // stays between 27.8 and 572.2.
            float marginSize = circleDrawable.getBounds().height() / 1.8f;
            float x = event.getX();
            float y = event.getY();
            if (x > (getWidth() - marginSize)) {
                x = getWidth() - marginSize;
            } else if (x < (marginSize)) {
                x = marginSize;
            }
            if (y > (getHeight() - marginSize)) {
                y = getHeight() - marginSize;
            } else if (y < (marginSize)) {
                y = marginSize;
            }
            setCirclePosition(new Pair<>((int) x, (int) y));
            // The clamped position is passed as fractions of the width and height, so a touch at
            // 300,150 on a 600 by 300 view reports 0.5 and 0.5.
            onChangeCallback.invoke(x / getWidth(), y / getHeight());
            invalidate();
        }
        super.onTouchEvent(event);
        // Returning true for every event keeps the gesture coming to this view after ACTION_DOWN.
        return true;
    }

}
