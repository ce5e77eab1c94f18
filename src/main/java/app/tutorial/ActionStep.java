/*
 * A tutorial step that shows nothing: when it is drawn, it runs its callback and moves the
 * controller to the next step. It consumes no touches.
 */
package app.tutorial;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.calnebex.jampad.components.TutorialFrameLayout;

import kotlin.jvm.functions.Function0;

public final class ActionStep extends TutorialStep {
    public final Function0 action;

    public ActionStep(TutorialFrameLayout tutorialFrameLayout, Function0 action) {
        super(tutorialFrameLayout);
        this.action = action;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The action runs before next() so that it acts while this step is still current. Each
        // redraw that reaches this step runs it again.
        this.action.invoke();
        next();
    }

    @Override
    public final boolean onTouch(MotionEvent event) {
        return false;
    }
}
