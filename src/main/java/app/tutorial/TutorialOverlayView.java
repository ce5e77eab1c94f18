/*
 * A FrameLayout that serves as a tutorial overlay layer; kind 0 forwards touches and drawing to
 * the layout's current step. When a step is active, touches go to that step first and it draws
 * over this view's foreground. Any other kind behaves as a plain FrameLayout that still draws.
 */
package app.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.calnebex.jampad.components.TutorialFrameLayout;

public final class TutorialOverlayView extends FrameLayout {
    public final int kind;
    public final TutorialFrameLayout layout;

    public TutorialOverlayView(TutorialFrameLayout tutorialFrameLayout, Context context, int i) {
        super(context);
        this.kind = i;
        if (i != 1) {
            this.layout = tutorialFrameLayout;
            // setWillNotDraw(false) is needed so that onDrawForeground runs even though this view
            // has no background.
            setWillNotDraw(false);
        } else {
            this.layout = tutorialFrameLayout;
            setWillNotDraw(false);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        TutorialFrameLayout tutorialFrameLayout = this.layout;
        int i = this.kind;
        // Only kind 0 routes touches to the step. A step that returns true swallows the event, and
        // otherwise children get it as usual.
        if (i == 0) {
            if (TutorialFrameLayout.currentStep(tutorialFrameLayout) != null) {
                // The step is looked up a second time here, and the null check above relies on the
                // current step not changing in between.
                TutorialStep currentStep = TutorialFrameLayout.currentStep(tutorialFrameLayout);
                if (currentStep.onTouch(motionEvent)) {
                    return true;
                }
                return super.dispatchTouchEvent(motionEvent);
            } else {
                return super.dispatchTouchEvent(motionEvent);
            }
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    public final void onDrawForeground(Canvas canvas) {
        TutorialFrameLayout tutorialFrameLayout = this.layout;
        int i = this.kind;
        // Other kinds draw only their normal foreground. The step lookup's result is not used.
        if (i != 0) {
            super.onDrawForeground(canvas);
            TutorialFrameLayout.currentStep(tutorialFrameLayout);
            return;
        }
        super.onDrawForeground(canvas);
        TutorialStep currentStep = TutorialFrameLayout.currentStep(tutorialFrameLayout);
        if (currentStep != null) {
            // The step is drawn after the regular foreground, so its shading covers this view's
            // children. A step's draw may itself advance the controller, as ActionStep's does.
            currentStep.draw(canvas);
        }
    }
}
