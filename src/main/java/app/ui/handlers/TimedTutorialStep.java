/*
 * A tutorial step that moves on once durationMs has passed since its first draw, and returns true
 * for every touch.
 */
package app.ui.handlers;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.tutorial.TutorialStep;
import com.calnebex.jampad.components.TutorialFrameLayout;

public final class TimedTutorialStep extends TutorialStep {
    public final long durationMs;
    public long startTime = -1;

    public TimedTutorialStep(long durationMs, TutorialFrameLayout layout) {
        super(layout);
        this.durationMs = durationMs;
    }

    @Override
    public boolean onTouch(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // startTime -1 marks the timer as unstarted. Example with 2000 ms: a first draw at 1000
        // stamps it, a draw at 2500 (1500 elapsed) redraws, and a draw at 3000 resets it to -1 and
        // calls next().
        if (this.startTime == -1) {
            this.startTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - this.startTime >= this.durationMs) {
            this.startTime = -1;
            next();
            return;
        }
        redraw();
    }
}
