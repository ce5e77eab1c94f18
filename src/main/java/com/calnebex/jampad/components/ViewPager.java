/*
 * Shows one page at a time from the adapter's view array and, when a PageAnimator is set, slides
 * between the old and new pages. setCurrentItem keeps the outgoing page as child 0, adds the
 * incoming page as child 1 and sets scrollProgress to 0. Each frame, onDraw moves both pages
 * through the animator, advances scrollProgress and redraws until it reaches 1, when the old page
 * is dropped. The adapter must be a MenuViews, because its views array is read directly. Touches
 * are neither intercepted nor consumed.
 */
package com.calnebex.jampad.components;

import app.tutorial.PageAnimator;
import app.tutorial.ScreenContent;
import app.ui.renders.MenuViews;

import app.pager.PageAnimatorImpl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewPager extends FrameLayout {

    private ScreenContent adapter;
    private int currentItem = 0;
    public int previousItem = 0;
    public PageAnimator animationPager;
    public float scrollProgress = 1F;

    public ViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onDraw drives the slide animation, so drawing must be enabled for this layout.
        setWillNotDraw(false);
    }

    public ScreenContent getAdapter() {
        return adapter;
    }

    public void setAdapter(ScreenContent adapter) {
        this.adapter = adapter;
        // Setting an adapter always shows its first page.
        setCurrentItem(0);
    }

    public PageAnimator getAnimationPager() {
        return animationPager;
    }

    public void setAnimationPager(PageAnimator animationPager) {
        this.animationPager = animationPager;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // Asking for the page that is still sliding out cancels the slide: both pages are removed
        // and the requested one is shown at once.
        if (previousItem == item && animationPager != null && scrollProgress < 1F) {
            previousItem = currentItem;
            currentItem = item;
            removeAllViews();
            scrollProgress = 1F;
            View[] views = ((MenuViews) adapter).views;
            // item % views.length wraps the index, so with three views item 5 shows views[2].
            addView(views[item % views.length]); //I don't know why, but it works (I mean index overflow)
        } else {
            previousItem = currentItem;
            currentItem = item;
            // With exactly one other page showing and an animator set, the old page stays as child
            // 0 and the new page becomes child 1, and the slide starts from progress 0. Otherwise
            // the new page replaces everything at once.
            View[] views = ((MenuViews) adapter).views;
            if (getChildCount() == 1 && animationPager != null && getChildAt(0) != views[item % views.length]) {
                scrollProgress = 0F;
            } else {
                removeAllViews();
                scrollProgress = 1F;
            }
            View view = views[item % views.length];
            if (view != null) {
                // A view can have only one parent, so it is detached from any earlier parent
                // before being added here.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                addView(views[item % views.length]); //I don't know why, but it works (I mean index overflow)
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (animationPager != null) {
            if (scrollProgress < 1F) {
                // On a forward move (previousItem < currentItem) the old page goes from offset 0
                // to -1 while the new page comes in from 1 to 0; a backward move mirrors this.
                if (previousItem < currentItem) {
                    ((PageAnimatorImpl) animationPager).transformPage(getChildAt(0), -scrollProgress);
                    ((PageAnimatorImpl) animationPager).transformPage(getChildAt(1), 1F - scrollProgress);
                } else {
                    ((PageAnimatorImpl) animationPager).transformPage(getChildAt(0), scrollProgress);
                    ((PageAnimatorImpl) animationPager).transformPage(getChildAt(1), scrollProgress - 1F);
                }
                // Computes p + 0.2 - p/6, which moves p toward 1.2, so it always passes 1.
                // Starting from 0 it goes 0.2, 0.367, 0.506, 0.621 and exceeds 1 on the tenth
                // frame. invalidate requests the next frame.
                scrollProgress = 0.2F - scrollProgress / 6F + scrollProgress;
                invalidate();
            } else {
                // At the end only the last child, the new page, is kept, and it is placed at
                // offset 0.
                scrollProgress = 1F;
                while (getChildCount() > 1) {
                    removeViewAt(0);
                }
                ((PageAnimatorImpl) animationPager).transformPage(getChildAt(0), scrollProgress - 1F);
            }
        } else super.onDraw(canvas);
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // Touches go straight to the page views.
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return false;
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // Each event that reaches here triggers a click, and returning false leaves the event
        // unconsumed for the parent.
        super.performClick();
        return false;
    }
}
