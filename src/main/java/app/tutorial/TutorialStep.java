/*
 * The base class for tutorial steps. Each step is bound to the TutorialFrameLayout and builds
 * shared text paints sized from its width. Subclasses supply draw and onTouch, which
 * TutorialOverlayView calls for the current step. next() moves the layout's controller on by one.
 */
package app.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import app.tasks.AppContextHolder;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.TutorialFrameLayout;

public abstract class TutorialStep {
    public final TutorialFrameLayout frameLayout;
    public final Paint strokePaint;
    public final Paint textPaint;

    public TutorialStep(TutorialFrameLayout tutorialFrameLayout) {
        this.frameLayout = tutorialFrameLayout;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        // Sizes scale with the layout width at construction time. Width 1080 gives text size about
        // 56.8 and stroke 54. An unmeasured layout has width 0, which leaves these sizes at 0.
        paint.setTextSize(tutorialFrameLayout.getWidth() / 19.0f);
        paint.setTypeface(AppContextHolder.getTypeface(context().getAssets()));
        paint.setStrokeWidth(tutorialFrameLayout.getWidth() / 20.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(ContextCompat.getColor(context(), R.color.colorAccent));
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStyle(Paint.Style.STROKE);
        // The outline stroke is half as wide as textPaint's: 1080 / 38 is about 28.4.
        paint2.setStrokeWidth(tutorialFrameLayout.getWidth() / 38.0f);
        // An alpha of 130 out of 255 makes the accent outline about half transparent.
        paint2.setAlpha(130);
        paint2.setTextSize(tutorialFrameLayout.getWidth() / 19.0f);
        paint2.setTypeface(AppContextHolder.getTypeface(context().getAssets()));
        paint2.setTextAlign(Paint.Align.CENTER);
        this.strokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setColor(-1);
        paint3.setStrokeWidth(5.0f);
    }

    public final Context context() {
        Context context = this.frameLayout.getContext();
        return context;
    }

    public final void redraw() {
        this.frameLayout.invalidateLayers();
    }

    public abstract void draw(Canvas canvas);

    /**
     * If the layout has no controller, this does nothing. On the last step it moves the index past
     * the end, so getCurrentStep returns null.
     */
    public final void next() {
        TutorialController tutorialSteps = this.frameLayout.getTutorialSteps();
        if (tutorialSteps != null) {
            tutorialSteps.setCurrentIndex(tutorialSteps.currentIndex + 1);
        }
    }

    /**
     * Returning true consumes the event in TutorialOverlayView. Returning false lets the overlay's
     * children receive it.
     */
    public abstract boolean onTouch(MotionEvent motionEvent);

    /**
     * A no-op by default. Subclasses may override it.
     */
    public void onDismiss() {
    }
}
