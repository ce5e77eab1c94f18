/*
 * Lays its items out one after another along the chosen orientation, draws them with the canvas
 * shifted by the current scroll positions, and sends touches both to scrolling and to the item
 * under the finger. setSize sizes the children and stores the total content size in itemWidth and
 * itemHeight. draw passes that size to both ScrollAxis objects as scroll bounds and, when not
 * dragging, asks them to settle. onTouchEvent updates dragging, lastTouchX/Y and the active
 * pointer, which later events and frames read.
 */
package app.ui.scroll;

import kotlin.collections.ArraysKt;

import kotlin.collections.CollectionsKt;


import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a scroll container that can hold multiple {@link ScrollItem}s<br>
 * You can add or remove ScrollItems by calling
 * {@link ItemList#add(Object)} or {@link ItemList#remove(Object)} on the
 * {@link ScrollContainer#items} field.<br>
 * You should set the {@link ScrollContainer#orientation} properly for your use case.
 */
public final class ScrollContainer extends ScrollItem {


    /**
     * Holds the horizontal scroll position and receives the x-axis drags, flings and bounds.
     */
    public final ScrollAxis horizontalScroller;
    public final boolean horizontalScrollable = true;
    public final ScrollAxis verticalScroller;
    public final boolean verticalScrollable = true;
    /**
     * Pointer used to read coordinates; -1 means no gesture is being tracked.
     */
    public int activePointerId;
    /**
     * Coordinates of the previous event; a MOVE scrolls by the difference from these.
     */
    public float lastTouchX;
    public float lastTouchY;

    /**
     * <b>Determines the behavior of the Container</b><br>
     *
     * @see Orientation
     */
    public Orientation orientation = Orientation.VERTICAL;
    /**
     * True only while the latest event was a MOVE; draw skips settling during a drag.
     */
    public boolean dragging = false;
    /**
     * Contains all the items this container covers.
     */
	public final ItemList items = new ItemList(this);
    /**
     * If set, the content size is computed from the first item's size times the item count.
     */
    public boolean snapToEdge = false;


    /**
     * Represents a scroll container that can hold multiple {@link ScrollItem}s<br>
     */
    public ScrollContainer(DrawableView parentView) {
        super(parentView);
        Intrinsics.checkNotNullParameter(parentView, "parentView");

        // Each axis gets its own callback, so scroll animation redraws the hosting view.
        verticalScroller = new ScrollAxis(new InvalidateCallback(this, 0));
        horizontalScroller = new ScrollAxis(new InvalidateCallback(this, 1));
        activePointerId = -1;

    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Positions are negated so content moves opposite to the scroll: a position of 120 shifts
        // drawing 120 px up or left.
        float xOffset = -horizontalScroller.getScrollPosition();
        float yOffset = -verticalScroller.getScrollPosition();
        canvas.getWidth();
        canvas.getHeight();
        canvas.translate(xOffset, yOffset);

        // Each visible (0) item is drawn at the current origin, which then advances by the item's
        // size along the orientation. Invisible (4) items keep their space but are not drawn, and
        // gone (8) items take no space.
        for (TouchDrawable item : (ArrayList<TouchDrawable>) items) {
            TouchDrawable drawable = item;
            ScrollItem scrollItem = (ScrollItem) drawable;
            if (scrollItem.visibility == 0)
                drawable.draw(canvas);
            if (scrollItem.visibility == 8) continue;
            switch (orientation) {
                case HORIZONTAL -> {
                    // xOffset mirrors the total translation so it can be undone in one step
                    // afterwards.
                    xOffset += scrollItem.itemWidth;
                    canvas.translate(scrollItem.itemWidth, 0f);
                }
                case VERTICAL -> {
                    yOffset += scrollItem.itemHeight;
                    canvas.translate(0f, scrollItem.itemHeight);
                }
            }
        }

        // Restores the canvas. For example, scroll 30 and two 100 px items horizontally give
        // xOffset = -30 + 200 = 170, and translating by -170 undoes it.
        canvas.translate(-xOffset, -yOffset);
        if (horizontalScrollable) {
            // The bounds compare the content size plus padding with the view's size, so padded
            // content can be scrolled into view.
            horizontalScroller.setBounds(itemWidth + (float) view.getPaddingStart() + (float) view.getPaddingEnd(), view.getWidth());
        }
        if (verticalScrollable) {
            verticalScroller.setBounds(itemHeight + (float) view.getPaddingTop() + (float) view.getPaddingBottom(), view.getHeight());
        }
        // the first item's size is needed here, so an empty container is skipped
        if (!dragging && !items.isEmpty()) {
            if (horizontalScrollable) {
                // Passes the maximum scroll and the first item's width. For example, content of
                // 1000 px in a 300 px view with no padding gives a maximum of 700.
                horizontalScroller.settle(itemWidth + (float) view.getPaddingStart() + (float) view.getPaddingEnd() - (float) view.getWidth(), ((ScrollItem) (TouchDrawable) items.get(0)).itemWidth);
            }
            if (verticalScrollable) {
                verticalScroller.settle(itemHeight + (float) view.getPaddingTop() + (float) view.getPaddingBottom() - (float) view.getHeight(), ((ScrollItem) (TouchDrawable) items.get(0)).itemHeight);
            }
        }
    }

    @Override
    public final void setSize(float f, float f2) {
        // Every child first gets the container's full size. Each child's offset is then the sum of
        // the sizes of the children before it along the orientation.
        Iterator<TouchDrawable> it = items.iterator();
        float leftPadding = 0;
        float topPadding = 0;
        while (it.hasNext()) {
            TouchDrawable element = it.next();
            element.setSize(f, f2);
            if (orientation == Orientation.HORIZONTAL) {
                ((ScrollItem) element).leftOffset = leftPadding;
                leftPadding += ((ScrollItem) element).itemWidth;
            } else {
                ((ScrollItem) element).topOffset = topPadding;
                topPadding += ((ScrollItem) element).itemHeight;
            }
        }
        // Content size is rebuilt from zero on each call.
        itemWidth = 0f;
        itemHeight = 0f;
        // With snapToEdge, the content length is the first item's size times the count. Three
        // items whose first is 120 px wide give 360 px horizontally, whatever the other widths
        // are.
        if (snapToEdge) {
            if (items.size() > 0) {
                if (orientation == Orientation.HORIZONTAL) {
                    itemWidth += (((ScrollItem) (TouchDrawable) CollectionsKt.first(items)).itemWidth * (float) items.size());
                    itemHeight = ((ScrollItem) (TouchDrawable) CollectionsKt.first(items)).itemHeight;
                }
                if (orientation == Orientation.VERTICAL) {
                    itemWidth = ((ScrollItem) (TouchDrawable) CollectionsKt.first(items)).itemWidth;
                    itemHeight += ((ScrollItem) (TouchDrawable) CollectionsKt.first(items)).itemHeight * (float) items.size();
                }
            }
        } else {
            // Otherwise the length is the sum of the item sizes and the cross size is the largest
            // item. For example, vertical items 40, 60 and 50 px high give a height of 150.
            for (TouchDrawable touchDrawable : (ArrayList<TouchDrawable>) items) {
                if (orientation == Orientation.HORIZONTAL) {
                    itemWidth += ((ScrollItem) touchDrawable).itemWidth;
                    itemHeight = Math.max(itemHeight, ((ScrollItem) touchDrawable).itemHeight);
                }
                if (orientation == Orientation.VERTICAL) {
                    itemWidth = Math.max(itemWidth, ((ScrollItem) touchDrawable).itemWidth);
                    itemHeight += ((ScrollItem) touchDrawable).itemHeight;
                }
            }
        }
    }

    @Override
    public final void setPressed(boolean z) {
        // Only an actual change to unpressed releases all children too, so a press ends on every
        // item at once.
        if (pressed != z && !z) {
            Iterator<TouchDrawable> it = items.iterator();
            while (it.hasNext()) {
                ((ScrollItem) (TouchDrawable) it.next()).setPressed(false);
            }
        }
        super.setPressed(z);
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Uses the same negated offsets as draw, so hit-testing finds items where they were drawn.
        float xOffset = -horizontalScroller.getScrollPosition();
        float yOffset = -verticalScroller.getScrollPosition();

        float xx;
        float yy;
        // The first event of a gesture takes the id of pointer 0.
        if (activePointerId == -1) {
            activePointerId = event.getPointerId(0);
        }
        // Falls back to 0 when the stored value is not below this event's pointer count.
        if (activePointerId >= event.getPointerCount()) {
            activePointerId = 0;
        }
        xx = event.getX(activePointerId);
        yy = event.getY(activePointerId);
        // Action 1 is ACTION_UP. With one pointer left the gesture ends, and the next event picks
        // a pointer again.
        if (event.getAction() == 1) {
            if (event.getPointerCount() <= 1) {
                activePointerId = -1;
            }
        }

        // Action 2 is ACTION_MOVE; any other action clears dragging, so the next draw can settle.
        dragging = event.getAction() == 2;
        switch (event.getAction()) {
            // On ACTION_DOWN the whole touch history is filled with the down position and each
            // axis is flung with speed 0. Samples from an earlier gesture therefore cannot skew
            // this gesture's release speed.
            case 0:
                if (horizontalScrollable) {
                    float[] fArr = (float[]) horizontalScroller.touchHistory;
                    int length = fArr.length;
                    int i = 0;
                    while (i < length) {
                        fArr[i] = xx;
                        i++;
                    }
                    horizontalScroller.fling(0f);
                }
                if (verticalScrollable) {
                    float[] fArr2 = (float[]) verticalScroller.touchHistory;
                    int length2 = fArr2.length;
                    int i2 = 0;
                    while (i2 < length2) {
                        fArr2[i2] = yy;
                        i2++;
                    }
                    verticalScroller.fling(0f);
                }
                break;
            case 2:
                // A MOVE scrolls by the finger's movement since the last event, and only when the
                // content is at least as large as the view. For example, moving from x 200 to 180
                // scrolls by +20. The second argument is the maximum scroll.
                if (horizontalScrollable && itemWidth >= (float) view.getWidth()) {
                    horizontalScroller.scrollBy(lastTouchX - xx, itemWidth - (float) view.getWidth(), lastTouchX);
                }
                if (verticalScrollable && itemHeight >= (float) view.getHeight()) {
                    verticalScroller.scrollBy(lastTouchY - yy, itemHeight - (float) view.getHeight(), lastTouchY);
                }
                break;
            case 1:
                // Fling speed is half the difference between the oldest sample of the history and the release
                // point.
                if (horizontalScrollable && horizontalScroller.flingAllowed && !horizontalScroller.flingBlocked) {
                    // For example, an oldest sample of 400 and a release at 300 give speed 50, the
                    // same sign convention as the MOVE delta.
                    horizontalScroller.fling((ArraysKt.first((float[]) horizontalScroller.touchHistory) - xx) / 2.0F);
                }

                if (verticalScrollable && verticalScroller.flingAllowed && !verticalScroller.flingBlocked) {
                    verticalScroller.fling((ArraysKt.first((float[]) verticalScroller.touchHistory) - yy) / 2.0F);
                }
                break;
        }
        // Walks the items with a running origin, as draw does. Gone items are released and
        // skipped; the others are hit-tested at the current origin and then advance it.
        Iterator<TouchDrawable> it = items.iterator();

        MotionEvent motionEvent;
        while (it.hasNext()) {
            TouchDrawable element;
            element = it.next();
            ScrollItem scrollItem = (ScrollItem) element;
            if (scrollItem.visibility == 8) {
                scrollItem.setPressed(false);
            } else {

                // A hit needs the point strictly inside the box from the origin to the origin plus
                // the size. An origin of -30 with width 100 covers x in (-30, 70).
                if ((scrollItem.itemWidth + xOffset > xx) && (scrollItem.itemHeight + yOffset > yy)) {
                    if ((xOffset < xx) && (yOffset < yy)) {
                        // Events reach an item only while the container's own travel is under the
                        // tap threshold. After larger movement, every item is released, so a
                        // scroll does not end as a tap.
                        if ((scrollItem.longPressEnabled || scrollItem.tapEnabled) && (travelDistance < getTapThreshold())) {
                            long downTime = event.getDownTime();
                            long eventTime = event.getEventTime();
                            int action = event.getAction();
                            float xCoord = xx - xOffset;
                            float yCoord = yy - yOffset;
                            int metaState = event.getMetaState();
                            // The new event is relative to the item's origin and carries only one
                            // pointer and the original action.
                            motionEvent = MotionEvent.obtain(downTime, eventTime, action, xCoord, yCoord, metaState);
                            Intrinsics.checkNotNullExpressionValue(motionEvent, "obtain(...)");
                            element.onTouchEvent(motionEvent);
                        } else {
                            scrollItem.setPressed(false);
                        }
                    } else {
                        scrollItem.setPressed(false);
                    }
                } else {
                    scrollItem.setPressed(false);
                }
                if (orientation == Orientation.HORIZONTAL) {
                    xOffset += scrollItem.itemWidth;
                }
                if (orientation == Orientation.VERTICAL) {
                    yOffset += scrollItem.itemHeight;
                }
            }
        }
        // Redraws after every event so scroll and press changes show.
        invalidateView();

        // Stored after dispatch, so the next MOVE measures from this event.
        lastTouchX = xx;
        lastTouchY = yy;

        // The base handler tracks the container's own press and travel distance, which the
        // threshold check above reads on later events.
        super.onTouchEvent(event);
    }
}
