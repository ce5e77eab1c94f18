package app.ui.scroll;

import kotlin.jvm.functions.Function0;


/**
 * One scroll axis of a {@link ScrollContainer}: the scroll offset, its bounds, drag and fling.
 * While a fling runs, every settle (called from the container's draw) moves the offset on and asks
 * for another frame through the invalidate callback.
 */
public final class ScrollAxis {
    private final Function0 invalidate;
    /** The scroll offset in px. */
    public float scrollOffset = 0f;
    /** Content length in px and the largest offset; null until the container has been laid out. */
    public Float length = null;
    public Float maxOffset = null;
    public float velocity = 0f;
    /** The last touch positions, oldest first; a fling takes its speed from them. */
    public final float[] touchHistory = new float[4];
    public boolean enabled = true;
    /** A locked axis keeps its offset (e.g. while a cell is dragged). */
    public boolean locked = false;
    /** With inertia the offset comes to rest on a whole item. */
    public boolean inertia = false;
    /** A bounded axis keeps its offset within 0..maxOffset. */
    public boolean bounded = true;
    public boolean dragging = false;
    public boolean flingAllowed = true;
    public boolean flingBlocked = false;

    public ScrollAxis(Function0 invalidate) {
        this.invalidate = invalidate;
    }

    public float getScrollPosition() {
        return scrollOffset;
    }

    public float offset() {
        return scrollOffset;
    }

    public float scrollOffset() {
        return scrollOffset;
    }

    /** The offset as a share of the largest offset, 0..1. */
    public float position() {
        float max = maxOffset == null ? 0f : maxOffset;
        return max <= 0f ? 0f : scrollOffset / max;
    }

    public float getPosition() {
        return position();
    }

    public float ratio() {
        return position();
    }

    public void setPosition(float share) {
        scrollTo(share * (maxOffset == null ? 0f : maxOffset));
    }

    public void setBounds(float contentLength, float viewLength) {
        length = contentLength;
        maxOffset = Math.max(0f, contentLength - viewLength);
    }

    public void scrollTo(float offset) {
        velocity = 0f;
        scrollOffset = clamp(offset);
        invalidate.invoke();
    }

    /** A drag step: moves by delta (limited to 0..max when bounded) and records the touch. */
    public void scrollBy(float delta, float max, float lastTouch) {
        System.arraycopy(touchHistory, 1, touchHistory, 0, touchHistory.length - 1);
        touchHistory[touchHistory.length - 1] = lastTouch;
        if (!enabled || locked) return;
        maxOffset = Math.max(0f, max);
        scrollOffset = clamp(scrollOffset + delta);
    }

    public void fling(float speed) {
        velocity = enabled && !locked && flingAllowed && !flingBlocked ? speed : 0f;
        if (velocity != 0f) invalidate.invoke();
    }

    public void setSpeed(float speed) {
        velocity = speed;
    }

    /** One frame after a drag: runs the fling on, keeps the bounds, snaps to an item with inertia. */
    public void settle(float overflow, float itemLength) {
        if (!enabled) return;
        maxOffset = Math.max(0f, overflow);
        if (velocity != 0f && !locked) {
            scrollOffset = clamp(scrollOffset + velocity);
            velocity *= 0.9f;
            if (Math.abs(velocity) < 0.5f) velocity = 0f;
            invalidate.invoke();
            return;
        }
        if (inertia && itemLength > 0f) {
            float target = clamp(Math.round(scrollOffset / itemLength) * itemLength);
            if (Math.abs(target - scrollOffset) > 0.5f) {
                scrollOffset += (target - scrollOffset) / 3f;
                invalidate.invoke();
            } else {
                scrollOffset = target;
            }
        }
    }

    private float clamp(float offset) {
        if (!bounded) return offset;
        float max = maxOffset == null ? Float.MAX_VALUE : maxOffset;
        return Math.max(0f, Math.min(offset, max));
    }
}
