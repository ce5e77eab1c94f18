/*
 * Hosts a tutorial on top of a screen's content by stacking four full-size layers: two
 * TutorialOverlayView layers, a plain overlay frame, and a bubble container on top. Every child
 * added later is routed into the primary layer, and so are the padding getters and setPadding. A
 * TutorialController, set through setStep, setSteps or setTutorialSteps, supplies the current
 * step, and each change of controller redraws both overlay layers. Bubbles come from the create
 * helpers or from showBubble, which animates them in, adds them to the bubble container and can
 * schedule a StepAdvanceCoroutine; dismissBubbles takes them down. Optional safe padding shifts
 * the primary layer's padding by the visible frame of FullscreenActivity.current.
 */
package com.calnebex.jampad.components;


import app.tutorial.Edge;
import app.tutorial.TutorialBubble;
import app.tutorial.TutorialController;
import app.tutorial.TutorialOverlayView;
import app.tutorial.TutorialStep;
import app.tutorial.StepAdvanceCoroutine;
import app.tutorial.OutsideTouchLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.core.FullscreenActivity;
import app.tasks.ActionRunnable;
import androidx.core.view.ViewGroupKt;

import kotlin.collections.CollectionsKt;
import com.facebook.internal.AppHelpers;

import java.util.Iterator;
import java.util.List;

public final class TutorialFrameLayout extends FrameLayout {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The four layers go in through super.addView, so they sit directly in this frame in drawing
     * order, with the primary layer at the bottom and the bubble container on top. Views inflated
     * from XML arrive later, when layered is true, and land in the primary layer.
     */
    public TutorialFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        primaryLayer = new TutorialOverlayView(this, getContext(), 0);
        secondaryLayer = new TutorialOverlayView(this, getContext(), 1);
        overlay = new FrameLayout(getContext());
        bubbleContainer = new OutsideTouchLayout(this, getContext());
        super.addView(primaryLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(secondaryLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(bubbleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // layered is still false here, so these getters return this frame's own padding as set
        // from XML. After layered is set, setPadding hands those values to the primary layer, and
        // super.setPadding clears the frame's own padding so the layers fill it edge to edge.
        int padLeft = getPaddingLeft(), padTop = getPaddingTop(), padRight = getPaddingRight(), padBottom = getPaddingBottom();
        layered = true;
        setPadding(padLeft, padTop, padRight, padBottom);
        super.setPadding(0, 0, 0, 0);
        if (attrs != null) {
            // Attribute index 0 turns safe padding on and defaults to true when absent. It must be
            // read after the padding move above so that the insets are added to the primary layer.
            TypedArray arr = getContext().obtainStyledAttributes(attrs, com.calnebex.jampad.R.styleable.TutorialFrameLayout, 0, 0);
            setSafePadding(arr.getBoolean(0, true));
            arr.recycle();
        }
    }

    public final TutorialOverlayView primaryLayer;
    public final TutorialOverlayView secondaryLayer;
    public final FrameLayout overlay;
    public final OutsideTouchLayout bubbleContainer;

    @Nullable
    public TutorialController tutorialSteps;

    /**
     * Stays false until the constructor sets it, so until the layers exist the overrides below
     * fall through to FrameLayout.
     */
    public final boolean layered;
    /**
     * Records whether the visible-frame insets are currently added to the padding; setSafePadding
     * compares against it so the insets are not added or removed twice.
     */
    public boolean safePadding;

    // Gives other classes access to the private step getter.
    @Nullable
    public static final TutorialStep currentStep(TutorialFrameLayout layout) {
        return layout.getStep();
    }

    @Nullable
    private final TutorialStep getStep() {
        // Null when no controller is set; otherwise the controller decides which step is current.
        return tutorialSteps != null ? tutorialSteps.getCurrentStep() : null;
    }

    @Override
    public final void addView(View child) {
        // Once layered, each addView overload puts the child inside the primary layer rather than
        // beside the four layers.
        if (layered) primaryLayer.addView(child);
        else super.addView(child);
    }

    @Override
    public final void addView(View child, int index) {
        if (layered) primaryLayer.addView(child, index);
        else super.addView(child, index);
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        if (layered) primaryLayer.addView(child, params);
        else super.addView(child, params);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (layered) primaryLayer.addView(child, index, params);
        else super.addView(child, index, params);
    }

    @Override
    public final void addView(View child, int width, int height) {
        if (layered) primaryLayer.addView(child, width, height);
        else super.addView(child, width, height);
    }

    @Nullable
    public final TutorialController getTutorialSteps() {
        return tutorialSteps;
    }

    public final void setStep(@NonNull TutorialStep step) {
        // Wraps a single step in a one-element list so it takes the same controller path as
        // setSteps.
        setTutorialSteps(new TutorialController(this, CollectionsKt.listOf(step)));
    }

    public final void setSteps(@NonNull List<? extends TutorialStep> steps) {
        setTutorialSteps(new TutorialController(this, steps));
    }

    public final void setTutorialSteps(@Nullable TutorialController newSteps) {
        // The outgoing controller is reset before the field is replaced. Then the new controller's
        // onComplete runs and both overlay layers are invalidated so they redraw. Passing null
        // only resets the old controller and redraws.
        TutorialController oldSteps = tutorialSteps;
        if (oldSteps != null) {
            oldSteps.reset();
        }
        this.tutorialSteps = newSteps;
        if (newSteps != null) {
            newSteps.onComplete();
        }
        invalidateLayers();
    }

    public final void invalidateLayers() {
        primaryLayer.invalidate();
        secondaryLayer.invalidate();
    }

    @NonNull
    public static TutorialBubble createResourceBubble(TutorialFrameLayout layout, @StringRes int res, Point position, @NonNull Edge edge) {
        TutorialBubble bubble = new TutorialBubble(layout.getContext());
        bubble.setPivot(edge);
        bubble.setPosition(position);
        // The two static helpers differ only in how the text is set. A timeout of 0 means
        // showBubble schedules no automatic advance.
        bubble.setPadding(20, 20, 20, 20);
        bubble.setText(res);
        layout.showBubble(bubble, 0L);
        return bubble;
    }

    @NonNull
    public static TutorialBubble createTextBubble(TutorialFrameLayout layout, String text, Point position, @NonNull Edge edge) {
        TutorialBubble bubble = new TutorialBubble(layout.getContext());
        bubble.setPivot(edge);
        bubble.setPosition(position);
        bubble.setPadding(20, 20, 20, 20);
        bubble.setText(text);
        layout.showBubble(bubble, 0L);
        return bubble;
    }

    @NonNull
    public final TutorialBubble createViewBubble(@StringRes int res, @Nullable View icon, @NonNull Edge edge, long timeout) {
        TutorialBubble bubble = new TutorialBubble(getContext());
        bubble.setPivot(edge);
        bubble.setView(icon);
        bubble.setPadding(20, 20, 20, 20);
        bubble.setText(res);
        showBubble(bubble, timeout);
        return bubble;
    }

    public final void showBubble(@NonNull TutorialBubble bubble, long timeout) {
        // The bubble starts at its own startScale and fully transparent, then grows to full size
        // and opacity over 600 ms. The overshoot interpolator makes it briefly pass scale 1 before
        // settling.
        bubble.setScaleX(bubble.startScale);
        bubble.setScaleY(bubble.startScale);
        bubble.setAlpha(0.0f);
        ViewPropertyAnimator animator = bubble.animate().alpha(1.0f)
                .scaleX(1.0f).scaleY(1.0f).setDuration(600)
                .setInterpolator(new OvershootInterpolator());
        animator.start();
        // The dispose hook is registered before the bubble joins the container, and it is handed
        // this layout and the bubble.
        bubble.getOnDisposeAction().add(new ActionRunnable(this, 8, bubble));
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleContainer.addView(bubble, lp);
        // Only a positive timeout launches a StepAdvanceCoroutine for this bubble after that
        // delay, tied to this view; zero or a negative value schedules nothing.
        if (timeout > 0L) {
            AppHelpers.launchDelayedInView(this, new StepAdvanceCoroutine(bubble, null), timeout);
        }
    }

    public final void dismissBubbles(boolean force) {
        // Walks the bubble container's children. A bubble is dismissed when it is marked
        // dismissible or when force is true, and any child that is not a TutorialBubble is removed
        // through the iterator.
        for (Iterator iterator = ViewGroupKt.getChildren(bubbleContainer).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            if (view instanceof TutorialBubble) {
                TutorialBubble tutorialBubble = (TutorialBubble) view;
                if (tutorialBubble.dismissible || force) {
                    tutorialBubble.dismiss();
                }
            } else {
                iterator.remove();
            }
        }
    }

    private final void setSafePadding(boolean value) {
        // Acts only when the value changes. Enabling adds each side of the visible frame to the
        // padding, and disabling subtracts it. With a left padding of 8 and a frame left of 24,
        // enabling gives 32 and disabling returns 8, as long as the frame has not changed in
        // between.
        if (safePadding != value) {
            int l, t, r, b;
            if (value) {
                l = getPaddingLeft() + FullscreenActivity.current.getVisibleFrame().left;
                t = getPaddingTop() + FullscreenActivity.current.getVisibleFrame().top;
                r = getPaddingRight() + FullscreenActivity.current.getVisibleFrame().right;
                b = getPaddingBottom() + FullscreenActivity.current.getVisibleFrame().bottom;
            } else {
                l = getPaddingLeft() - FullscreenActivity.current.getVisibleFrame().left;
                t = getPaddingTop() - FullscreenActivity.current.getVisibleFrame().top;
                r = getPaddingRight() - FullscreenActivity.current.getVisibleFrame().right;
                b = getPaddingBottom() - FullscreenActivity.current.getVisibleFrame().bottom;
            }
            // Once layered, these getters and setPadding all resolve to the primary layer, so the
            // insets end up there.
            setPadding(l, t, r, b);
            this.safePadding = value;
        }
    }

    @Override
    public int getPaddingStart() {
        // When layered, padding is reported from the primary layer, which holds the content
        // padding, rather than from this frame's zeroed padding.
        return layered ? primaryLayer.getPaddingStart() : super.getPaddingStart();
    }

    @Override
    public int getPaddingEnd() {
        return layered ? primaryLayer.getPaddingEnd() : super.getPaddingEnd();
    }

    @Override
    public int getPaddingLeft() {
        return layered ? primaryLayer.getPaddingLeft() : super.getPaddingLeft();
    }

    @Override
    public int getPaddingTop() {
        return layered ? primaryLayer.getPaddingTop() : super.getPaddingTop();
    }

    @Override
    public int getPaddingRight() {
        return layered ? primaryLayer.getPaddingRight() : super.getPaddingRight();
    }

    @Override
    public int getPaddingBottom() {
        return layered ? primaryLayer.getPaddingBottom() : super.getPaddingBottom();
    }

    @Override
    public final void setPadding(int l, int t, int r, int b) {
        // Routes padding to the primary layer when layered. To change this frame's own padding,
        // super.setPadding must be called directly, as the constructor does.
        if (layered) primaryLayer.setPadding(l, t, r, b);
        else super.setPadding(l, t, r, b);
    }

}
