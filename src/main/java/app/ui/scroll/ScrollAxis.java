package app.ui.scroll;

import U6.a_2;

/**
 * One scrolling axis of a {@link ScrollContainer}: the scroll offset in pixels, the bounds set by
 * each draw, a short history of touch coordinates for flings, and the fling speed that
 * {@link #settle} spends frame by frame.
 */
public final class ScrollAxis {

    /** Each settle frame keeps this share of the fling speed. */
    static final float FRICTION = 0.92F;
    /** Below this speed (px per frame) a fling stops. */
    static final float MIN_SPEED = 0.5F;

    /** The last touch coordinates along this axis, oldest first. */
    public final float[] touchHistory = new float[4];
    /** Whether a released finger may start a fling ({@code inertia}). */
    public boolean flingAllowed = true;
    /** Set while the axis is {@code locked}: no finger scrolling, no fling. */
    public boolean flingBlocked = false;
    /** A disabled axis ignores the finger and flings. */
    public boolean enabled = true;
    /** A bounded axis keeps its offset within 0..maxOffset. */
    public boolean bounded = true;
    /** Set while an item is dragged: the finger does not scroll until the next gesture. */
    public boolean dragging = false;

    private final a_2<?> invalidate;
    private float scroll;
    private float speed;
    private Float length;
    private Float maxOffset;
    private float viewSize;

    public ScrollAxis(a_2<?> invalidate) {
        this.invalidate = invalidate;
    }

    public boolean getInertia() {
        return flingAllowed;
    }

    public void setInertia(boolean inertia) {
        flingAllowed = inertia;
    }

    public boolean getLocked() {
        return flingBlocked;
    }

    public void setLocked(boolean locked) {
        flingBlocked = locked;
        if (locked) speed = 0F;
    }

    /** The content length along this axis, null before the first draw. */
    public Float getLength() {
        return length;
    }

    /** How far the content can scroll (content minus view, at least 0), null before the first draw. */
    public Float getMaxOffset() {
        return maxOffset;
    }

    public void setBounds(float contentLength, float viewLength) {
        length = contentLength;
        viewSize = viewLength;
        maxOffset = Math.max(0F, contentLength - viewLength);
    }

    public float getScrollPosition() {
        return scroll;
    }

    public float offset() {
        return scroll;
    }

    public float scrollOffset() {
        return scroll;
    }

    public float getScrollOffset() {
        return scroll;
    }

    /** The offset as a share of maxOffset: 0 at the start, 1 at the end. */
    public float position() {
        return maxOffset == null || maxOffset == 0F ? 0F : scroll / maxOffset;
    }

    public float getPosition() {
        return position();
    }

    public void setPosition(float position) {
        scroll = position * (maxOffset == null ? 0F : maxOffset);
        invalidate.invoke();
    }

    /** The visible share of the content (1 when everything fits or nothing is known yet). */
    public float ratio() {
        return length == null || length <= viewSize || length == 0F ? 1F : viewSize / length;
    }

    public void scrollTo(float offset) {
        scroll = clamp(offset, maxOffset == null ? offset : maxOffset);
        speed = 0F;
        invalidate.invoke();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Starts (or with 0 stops) a fling; a new gesture or a release also ends an item drag. */
    public void fling(float speed) {
        dragging = false;
        this.speed = enabled && !flingBlocked ? speed : 0F;
        if (this.speed != 0F) invalidate.invoke();
    }

    /** Follows the finger by delta, up to max; lastTouch joins the fling history. */
    public void scrollBy(float delta, float max, float lastTouch) {
        System.arraycopy(touchHistory, 1, touchHistory, 0, touchHistory.length - 1);
        touchHistory[touchHistory.length - 1] = lastTouch;
        if (!enabled || flingBlocked || dragging) return;
        scroll = clamp(scroll + delta, max);
    }

    /**
     * One frame of a fling: moves by the speed (at most one item per frame), slows down, stops at
     * the bounds of a bounded axis and asks for the next frame while still moving.
     */
    public void settle(float overflow, float itemSize) {
        if (speed == 0F) return;
        if (!enabled || flingBlocked) {
            speed = 0F;
            return;
        }
        float step = itemSize > 0F ? Math.max(-itemSize, Math.min(itemSize, speed)) : speed;
        float next = clamp(scroll + step, Math.max(0F, overflow));
        if (next != scroll + step) speed = 0F;
        scroll = next;
        speed *= FRICTION;
        if (Math.abs(speed) < MIN_SPEED) speed = 0F;
        else invalidate.invoke();
    }

    private float clamp(float value, float max) {
        if (!bounded) return value;
        return Math.max(0F, Math.min(value, max));
    }
}
