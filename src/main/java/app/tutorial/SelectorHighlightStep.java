/*
 * A tutorial step that shades the whole screen except one rounded slot of a SelectorLinearLayout.
 * It waits until that slot is pressed. The slot's window position and outline are computed on the
 * first draw and then cached. onTouch uses the cached position for hit testing, so before the
 * first draw it matches nothing but still consumes the touch.
 */
package app.tutorial;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import app.tasks.AppContextHolder;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.TutorialFrameLayout;

public final class SelectorHighlightStep extends TutorialStep {
    public final int index;
    public int[] location;
    public Path path;
    public final SelectorLinearLayout selector;

    public SelectorHighlightStep(TutorialFrameLayout tutorialFrameLayout, SelectorLinearLayout selectorLinearLayout) {
        super(tutorialFrameLayout);
        this.selector = selectorLinearLayout;
        // The highlighted slot is fixed to child index 1, the second equal-width slot.
        this.index = 1;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.location == null) {
            // The location is read only once. If the selector moves later, the highlight and hit
            // area stay at the old position.
            this.selector.getLocationInWindow(this.location = new int[2]);
        }
        if (this.path == null) {
            float radius = AppContextHolder.dpToPx(10.0f);
            // Slot width is the tutorial layout's width divided evenly by the child count. For
            // example, width 1000 with 4 children gives 250, so gap is 25 and slot 1 spans
            // loc[0]+250 to loc[0]+475.
            float width = (float) frameLayout.getWidth() / this.selector.getChildCount();
            float measuredHeight = this.selector.getMeasuredHeight();
            float gap = width / 10.0f;
            Path path = new Path();
            int[] loc = this.location;
            if (loc != null) {
                path.addRoundRect((width * this.index) + loc[0], loc[1], ((this.index + 1) * width) + loc[0] - gap, loc[1] + measuredHeight, radius, radius, Path.Direction.CW);
            }
            this.path = path;
        }
        Path clipPath = this.path;
        if (clipPath != null) {
            // Clipping with DIFFERENCE excludes the slot, so drawColor shades only the area around
            // it.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawColor(ContextCompat.getColor(context(), R.color.color_shadow));
        }
    }

    @Override
    public final boolean onTouch(MotionEvent event) {
        int[] loc = this.location;
        if (loc != null) {
            float width = (float) frameLayout.getWidth() / this.selector.getChildCount();
            float left = loc[0] + (this.index * width);
            float measuredHeight = this.selector.getMeasuredHeight();
            // The hit area's right edge is cut by width/5, more than the drawn gap. With 250-pixel
            // slots, touches count up to loc[0]+450 while the drawn edge is at loc[0]+475.
            if (event.getX() > left && event.getX() < ((loc[0] + ((this.index + 1) * width)) - (width / 5.0f)) && event.getY() > loc[1] && event.getY() < loc[1] + measuredHeight) {
                // The copy shifts coordinates into the selector's own frame. It is recycled after
                // the selector handles it, because obtained events are pooled.
                MotionEvent obtain = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getActionMasked(), event.getX() - loc[0], event.getY() - loc[1], event.getMetaState());
                this.selector.onTouchEvent(obtain);
                obtain.recycle();
                // Masked action 0 is ACTION_DOWN, so the step advances on press. The later release
                // then goes to whatever step follows.
                if (event.getActionMasked() == 0) {
                    next();
                }
            }
        }
        // All touches are consumed, inside or outside the slot, so views under the overlay get
        // nothing during this step.
        return true;
    }
}
