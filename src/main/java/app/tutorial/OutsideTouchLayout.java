/*
 * A FrameLayout that lets the tutorial layout dismiss its bubbles on touch, then dispatches the
 * touch as usual.
 */
package app.tutorial;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.calnebex.jampad.components.TutorialFrameLayout;

public final class OutsideTouchLayout extends FrameLayout {
    public final TutorialFrameLayout layout;

    public OutsideTouchLayout(TutorialFrameLayout tutorialFrameLayout, Context context) {
        super(context);
        this.layout = tutorialFrameLayout;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Actions 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Both a press and a release
        // dismiss bubbles, and neither is consumed here.
        if (motionEvent.getAction() == 0 || motionEvent.getAction() == 1) {
            this.layout.dismissBubbles(false);
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
