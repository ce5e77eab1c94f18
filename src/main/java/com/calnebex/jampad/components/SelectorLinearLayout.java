/*
 * Implements a segmented selector: each child of the LinearLayout is an equal slot, one slot is
 * selected, and a rounded indicator slides behind it. The selected child is shown at full scale in
 * selectedTextColor, and the others shrink to 0.85 and use unselectedTextColor, which is applied
 * recursively to their TextViews. Every addView and addViewInLayout variant re-applies this
 * styling, so children added after construction match the current selection. A touch maps to a
 * slot by dividing the length along the orientation by the child count, and a disabled slot runs
 * premiumAction instead of being selected.
 */
package com.calnebex.jampad.components;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.ArrayIteratorKt;



import androidx.core.view.ViewGroupKt;

import app.tasks.AppContextHolder;

import app.LazyProvider;

import app.core.FullscreenActivity;

import com.calnebex.jampad.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import kotlin.jvm.functions.Function0;

public final class SelectorLinearLayout extends LinearLayout {
    /**
     * Index of the selected child; any int is accepted, and an out-of-range value leaves no child
     * styled as selected.
     */
    public int selectedIndex;
    /**
     * Fractional slot position the indicator is drawn at; onDraw moves it toward selectedIndex, so
     * it trails each change for a few frames.
     */
    public float animatedIndex;

    public float cornerRadius;
    public float indicatorTopInset;
    public float indicatorBottomInset;
    public float indicatorLeftInset;
    public float indicatorRightInset;

    public int selectedTextColor;
    public int unselectedTextColor;
    /**
     * Controls both the text tinting and, in onDraw, whether the indicator is drawn at all.
     */
    public boolean changeTextColor;

    public final Paint indicatorPaint;

    /**
     * Kept equal to the indicator paint's color, because setColor, setBackgroundColor and the
     * styled attribute all go through applyIndicatorColor.
     */
    public int indicatorColor;

    /**
     * Runs instead of a selection change when the touched child is disabled.
     */
    public Function0 premiumAction;

    /**
     * Runs on every touch event except ACTION_MOVE.
     */
    public Function0 onTouchAction;

    public SelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        premiumAction = new LazyProvider(17);

        indicatorColor = -1;

        unselectedTextColor = -7829368;
        int color = ContextCompat.getColor(getContext(), 2131099713);
        selectedTextColor = color;
        changeTextColor = true;

        FullscreenActivity activity = FullscreenActivity.current;
        // Defaults converted through dpToPx; the styled attributes below may override each one.
        cornerRadius = AppContextHolder.dpToPx(12.0f);
        indicatorTopInset = AppContextHolder.dpToPx(5.0f);
        indicatorBottomInset = AppContextHolder.dpToPx(5.0f);
        indicatorLeftInset = AppContextHolder.dpToPx(10.0f);
        indicatorRightInset = AppContextHolder.dpToPx(10.0f);

        Paint paint = new Paint(1);
        paint.setColor(ContextCompat.getColor(getContext(), 2131100310));
        indicatorPaint = paint;

        onTouchAction = new LazyProvider(18);

        setWillNotDraw(false);
        setClickable(true);

        if (attrs != null) {
            // Indices into the SelectorLinearLayout styleable.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SelectorLinearLayout, 0, 0);
            // Runs while the layout has no children yet, so it only records the index, and the
            // addView overrides apply scale and color as children arrive.
            setSelectIndex(typedArray.getInteger(7, 0));
            cornerRadius = typedArray.getDimension(2, cornerRadius);
            indicatorLeftInset = typedArray.getDimension(5, indicatorLeftInset);
            indicatorRightInset = typedArray.getDimension(4, indicatorRightInset);
            indicatorTopInset = typedArray.getDimension(6, indicatorTopInset);
            indicatorBottomInset = typedArray.getDimension(3, indicatorBottomInset);
            applyIndicatorColor(typedArray.getColor(0, -1));
            selectedTextColor = typedArray.getColor(8, selectedTextColor);
            unselectedTextColor = typedArray.getColor(9, unselectedTextColor);
            changeTextColor = typedArray.getBoolean(1, true);
            // Snaps the indicator to the initial selection, so it does not slide in from slot 0 on
            // the first draw.
            animatedIndex = selectedIndex;
            typedArray.recycle();
        }
    }

    public final Function0 getPremiumAction() {
        return premiumAction;
    }

    public final void setPremiumAction(Function0 action) {
        premiumAction = action;
    }

    public final int getSelectIndex() {
        return selectedIndex;
    }

    public final void setSelectIndex(int index) {
        // Selecting the current index again does nothing, so no animation restarts.
        if (selectedIndex != index) {
            int count = getChildCount();

            // The old index is range-checked because it may be out of range, or children may have
            // been removed since it was set.
            if (selectedIndex >= 0 && selectedIndex < count) {
                View child = getChildAt(selectedIndex);
                child.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).start();
                tintTextViews(child, unselectedTextColor);
            }

            if (index >= 0 && index < getChildCount()) {
                View child = getChildAt(index);
                child.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                tintTextViews(child, selectedTextColor);
            }

            // Recorded after the styling, then invalidate makes onDraw start easing the indicator
            // toward it.
            selectedIndex = index;
            invalidate();
        }
    }

    public final int getColor() {
        return indicatorColor;
    }

    public final void setColor(int color) {
        applyIndicatorColor(color);
    }

    private final void applyIndicatorColor(int color) {
        indicatorColor = color;
        indicatorPaint.setColor(color);
        // postInvalidate rather than invalidate, so this may be called off the UI thread.
        postInvalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // After this call, the indicator is drawn in the same color as the background.
        applyIndicatorColor(color);
    }

    public final int getSelectedTextColor() {
        return selectedTextColor;
    }

    public final void setSelectedTextColor(int selectedTextColor) {
        // Changing either text color restyles nothing now; children already tinted keep their
        // color until the selection or child list changes.
        this.selectedTextColor = selectedTextColor;
    }

    public final int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    public final void setUnselectedTextColor(int unselectedTextColor) {
        this.unselectedTextColor = unselectedTextColor;
    }

    public final boolean getChangeTextColor() {
        return changeTextColor;
    }

    public final void setChangeTextColor(boolean changeTextColor) {
        this.changeTextColor = changeTextColor;
    }

    public final Function0 getOnTouchAction() {
        return onTouchAction;
    }

    public final void setOnTouchAction(Function0 action) {
        onTouchAction = action;
    }

    /**
     * Walks the view tree depth-first. A group recurses into every child, and a TextView with no
     * background gets the color on its text and on each compound drawable. A TextView with a
     * background, or any other view, is left unchanged, and nothing is done when changeTextColor
     * is false.
     */
    public final void tintTextViews(View view, int color) {
        if (changeTextColor) {
            if (view instanceof ViewGroup) {
                Iterator iterator = ViewGroupKt.getChildren((ViewGroup) view).iterator();
                while (iterator.hasNext()) {
                    View child = (View) iterator.next();
                    tintTextViews(child, color);
                }
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (textView.getBackground() == null) {
                    Iterator it = ArrayIteratorKt.iterator(textView.getCompoundDrawables());
                    while (it.hasNext()) {
                        Drawable drawable = (Drawable) it.next();
                        if (drawable != null) {
                            // SRC_ATOP keeps each drawable's alpha shape and replaces its visible
                            // pixels with the color.
                            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                        }
                    }
                    ((TextView) view).setTextColor(color);
                }
            }
        }
    }

    public final void updateChildScale(int index) {
        // Indexes outside the child range are ignored, which the insertion loops below rely on.
        if (index >= 0 && index < getChildCount()) {
            View view = getChildAt(index);
            if (selectedIndex == index) {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                tintTextViews(view, selectedTextColor);
            } else {
                view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).start();
                tintTextViews(view, unselectedTextColor);
            }
        }
    }

    @Override
    public final void addView(View child) {
        super.addView(child);
        // An appended child lands at the last index, so only that child needs styling.
        updateChildScale(getChildCount() - 1);
    }

    @Override
    public final void addView(View child, int index) {
        super.addView(child, index);
        int count = getChildCount();
        // Inserting shifts every later child's index, so each child from index onward is restyled.
        // An index of -1 means append; updateChildScale(-1) is ignored and the loop then restyles
        // every child from 0.
        for (int i = index; i < count; i++) {
            updateChildScale(i);
        }
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        int count = getChildCount();
        // Same restyling of the shifted children as addView(child, index).
        for (int i = index; i < count; i++) {
            updateChildScale(i);
        }
    }

    @Override
    public final void addView(View child, int width, int height) {
        super.addView(child, width, height);
        updateChildScale(getChildCount() - 1);
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateChildScale(getChildCount() - 1);
    }

    @Override
    public final boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        boolean result = super.addViewInLayout(child, index, params);
        int count = getChildCount();
        // Same restyling of the shifted children as addView(child, index).
        for (int i = index; i < count; i++) {
            updateChildScale(i);
        }
        return result;
    }

    @Override
    public final boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        boolean result = super.addViewInLayout(child, index, params, preventRequestLayout);
        int count = getChildCount();
        // Same restyling of the shifted children as addView(child, index).
        for (int i = index; i < count; i++) {
            updateChildScale(i);
        }
        return result;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves 40 percent of the remaining gap per frame (1/2.5) and keeps redrawing until the
        // gap is within 0.01, then snaps; going from 0 to 2 it reads 0.8, 1.28, 1.568 and so on.
        if (Math.abs(animatedIndex - selectedIndex) > 0.01) {
            animatedIndex += (selectedIndex - animatedIndex) / 2.5f;
            invalidate();
        } else {
            animatedIndex = selectedIndex;
        }

        if (changeTextColor) {
            if (getOrientation() == HORIZONTAL) {
                // A slot spans animatedIndex*width/count to (animatedIndex+1)*width/count,
                // narrowed by the insets and clamped inside the view. With width 300, three
                // children, insets of 10 and animatedIndex 1, the rectangle runs from 110 to 190.
                float left = Math.min(getWidth() - indicatorLeftInset, Math.max(indicatorLeftInset, (animatedIndex * getWidth()) / getChildCount() + indicatorLeftInset));
                float top = indicatorTopInset;
                float right = Math.max(indicatorRightInset, Math.min(getWidth() - indicatorRightInset, ((animatedIndex + 1) * getWidth()) / getChildCount() - indicatorRightInset));
                float bottom = getHeight() - indicatorBottomInset;
                float radius = cornerRadius;
                canvas.drawRoundRect(left, top, right, bottom, radius, radius, indicatorPaint);
            } else {
                float left = indicatorLeftInset;
                // Same slot arithmetic along the height for a vertical layout.
                float top = Math.min(getHeight() - indicatorTopInset, Math.max(indicatorTopInset, (animatedIndex * getHeight()) / getChildCount() + indicatorTopInset));
                float right = getWidth() - indicatorRightInset;
                float bottom = Math.max(indicatorBottomInset, Math.min(getHeight() - indicatorBottomInset, ((animatedIndex + 1) * getHeight()) / getChildCount() - indicatorBottomInset));
                float radius = cornerRadius;
                canvas.drawRoundRect(left, top, right, bottom, radius, radius, indicatorPaint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int oldIndex = selectedIndex;
        float x;
        int itemSize;

        if (getOrientation() == HORIZONTAL) {
            x = event.getX();
            // Integer division: with width 300 and three children, each slot is 100 px.
            itemSize = getWidth() / getChildCount();
        } else {
            x = event.getY();
            itemSize = getHeight() / getChildCount();
        }

        // Clamped to a real child, so x of 250 gives slot 2, a touch left of the view gives 0, and
        // a touch past the right edge gives the last slot.
        int newIndex = Math.min(Math.max(0, (int) (x / itemSize)), getChildCount() - 1);

        if (getChildAt(newIndex).isEnabled()) {
            setSelectIndex(newIndex);
        } else {
            premiumAction.invoke();
        }

        // performClick fires only when the selection actually changed, so a drag within one slot
        // or a touch on a disabled slot causes no click.
        if (oldIndex != selectedIndex) {
            performClick();
        }

        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            onTouchAction.invoke();
        }

        // Consumes every event so the layout keeps receiving the moves and the release of the
        // gesture.
        return true;
    }
}
