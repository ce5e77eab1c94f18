package app.ui.scroll;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;

import com.facebook.internal.AppHelpers;

import kotlinx.coroutines.Job;

import app.core.FullscreenActivity;

import app.tasks.AppContextHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;



/**
 * A class representing a (scrollable) item inside a {@link ScrollContainer}.<br>
 * To make an item tappable, set {@link #onTap} to some function that takes a ScrollItem as an
 * argument.<br>
 * To give an item a long-press event, set {@link #onLongPress} to your function.
 */
public abstract class ScrollItem implements TouchDrawable {
    /**
     * Shared by all items and computed only once. Despite its name, it holds 10 dp converted to
     * px, which is the tap threshold.
     */
    public static Float cachedDensity = null;
    public final DrawableView view;
    // width and height
    public float itemWidth = 50;
    public float itemHeight = 50;
    /**
     * Left padding in px - set to [-1] if you want to use the parents leftOffset value.
     */
    public float leftOffset = -1f;
    /**
     *  Top padding in px - set to [-1] if you want to use the parents topOffset value.
     */
    public float topOffset = -1f;
    /**
     * The visibility of this element. Values: [0] for visible, [4] for invisible and [8] for gone
     */
    public int visibility = 0; // 0 = View.VISIBLE
    /**
     * A value indicating if this element is touched or not.
     */
    public boolean pressed = false;
    /**
     * Determines wether touches on this item are recognized or not.
     */
    public final boolean tapEnabled = true;
    /**
     * Determines wether long-press on this items is recognized or not.
     */
    public final boolean longPressEnabled = true;
    public TouchDrawable parent;
    public Job longPressJob;
    public Function1 onTap;
    public Function1 onLongPress;
    public float travelDistance;
    public float lastX, lastY;

    /**
     * Represents a (scrollable) item inside a {@link ScrollContainer}.
     */
    public ScrollItem(DrawableView parentView) {
        Intrinsics.checkNotNullParameter(parentView, "parentView");
        view = parentView;
    }

    @Override
    public void setSize(float width, float height) {
        itemWidth = width;
        itemHeight = height;
        invalidateView();
    }

    /**
     * Only a real change has any effect. It drops any pending long-press job and resets the
     * travelled distance for the new gesture.
     */
    public void setPressed(boolean value) {
        if (pressed != value) {
            if (longPressJob != null)
                longPressJob.cancel(null);
            longPressJob = null;
            travelDistance = 0;
            pressed = value;
        }
    }

    public final Context getContext() {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return context;
    }

    public final Resources getResources() {
        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        return resources;
    }

    /**
     * Movement below this many px still counts as a tap or a long press.
     */
    public final float getTapThreshold() {
        if (cachedDensity == null) {
            android.content.Context context = view.getContext();
            if (context instanceof FullscreenActivity) {
                cachedDensity = (((FullscreenActivity) context).dpToPx(10f));
            } else if (context instanceof Activity) {
                // View is in Activity, but context is not FullscreenActivity class, so we convert dp to px
                DisplayMetrics metrics = new DisplayMetrics();
                Display display;
                // From API 30 the display comes from the activity and real metrics are read.
                // Earlier versions use the window manager's default display.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    display = ((Activity) context).getDisplay();
                } else {
                    display = ((Activity) context).getWindowManager().getDefaultDisplay();
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    display.getRealMetrics(metrics);
                } else {
                    display.getMetrics(metrics);
                }
                // Example: densityDpi 480 gives 480 / 160 * 10 = 30 px.
                cachedDensity = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT * 10f;
            } else {
                FullscreenActivity current = FullscreenActivity.current;
                float d = AppContextHolder.dpToPx(10f);
                cachedDensity = d;
            }

        }
        return cachedDensity;
    }

    public final float getLeftOffset() {
        // -1 means inherit from the parent, and a root item without a parent uses 0. The parent
        // must be a ScrollItem or the cast fails.
        return leftOffset != -1f ? leftOffset : (parent != null ? ((ScrollItem) parent).getLeftOffset() : 0f);
    }


    public final float getTopOffset() {
        return topOffset != -1f ? topOffset : (parent != null ? ((ScrollItem) parent).getTopOffset() : 0f);
    }

    public final void invalidateView() {
        view.invalidate();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL:
                // A tap needs onTap, a press that is still active, and less travel than the
                // threshold. CANCEL ends the press like UP but never taps.
                if (longPressEnabled && onTap != null) {
                    if (pressed) {
                        if (travelDistance < getTapThreshold() && event.getAction() == MotionEvent.ACTION_UP) {
                            if (onTap != null) {
                                onTap.invoke(this);
                            }
                        }
                        setPressed(false);
                    }
                }
                // The press always ends here, even when no tap handler is set.
                setPressed(false);
                break;
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                // Only one long-press job is kept. An earlier one is cancelled and replaced.
                if (longPressEnabled && onLongPress != null) {
                    LongPressAction pressAction = new LongPressAction(this, null);
                    Job job = AppHelpers.launchDelayedInView(view, pressAction, 200);
                    if (longPressJob != null)
                        longPressJob.cancel(null);
                    longPressJob = job;
                }

                // Storing the down point makes the first MOVE measure from where the press began.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the straight-line step between samples, so travel is path length rather
                // than net displacement. A step from (0,0) to (3,4) adds 5.
                double x_diff = Math.pow(event.getX() - lastX, 2);
                double y_diff = Math.pow(event.getY() - lastY, 2);
                float distance = (float) Math.sqrt((float) x_diff + (float) y_diff);
                travelDistance += distance;
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
    }
}
