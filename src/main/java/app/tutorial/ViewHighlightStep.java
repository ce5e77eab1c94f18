/*
 * A tutorial step that shades the screen except an anchor view's area and draws centered text in
 * two passes. It waits for a tap inside the anchor and then calls the optional runnable. The
 * cut-out is either a given path in the view's own coordinates or a rounded rectangle over the
 * anchor's bounds in window coordinates. The window location is cached on the first draw, and
 * onTouch depends on it.
 */
package app.tutorial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.tasks.AppContextHolder;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.TutorialFrameLayout;

import java.util.List;

import kotlin.text.StringsKt;

public final class ViewHighlightStep extends TutorialStep {
    public final View anchorView;
    public int[] location;
    public Path path;
    public final Runnable onClick;
    /**
     * When this is set, draw uses it instead of building a rectangle and translates the canvas to
     * the anchor's location, because it is in view-local coordinates.
     */
    public final Path targetPath;
    public final String text;

    public ViewHighlightStep(TutorialFrameLayout tutorialFrameLayout, LinearLayout view, Path path, Runnable runnable) {
        super(tutorialFrameLayout);
        this.anchorView = view;
        this.targetPath = path;
        this.text = "";
        this.onClick = runnable;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.location == null) {
            // The location is read once, and later moves of the anchor are not tracked.
            this.anchorView.getLocationInWindow(this.location = new int[2]);
        }
        Path path = this.targetPath;
        if (path != null) {
            this.path = path;
        }
        // The rounded rectangle is built only once, when no target path was given. It covers the
        // anchor's measured bounds with 10 dp corners.
        if (this.path == null) {
            float radius = AppContextHolder.dpToPx(10.0f);
            Path roundRect = new Path();
            int[] loc = this.location;
            if (loc != null) {
                float left = loc[0];
                float top = loc[1];
                float measuredWidth = this.anchorView.getMeasuredWidth() + loc[0];
                int i = loc[1];
                roundRect.addRoundRect(left, top, measuredWidth, this.anchorView.getMeasuredHeight() + i, radius, radius, Path.Direction.CW);
            }
            this.path = roundRect;
        }
        Path clipPath = this.path;
        if (clipPath != null) {
            if (path != null) {
                int[] loc = this.location;
                if (loc != null) {
                    // The translate applies only for a supplied path. It also moves the text drawn
                    // below.
                    canvas.translate(loc[0], loc[1]);
                }
            }
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawColor(ContextCompat.getColor(context(), R.color.color_shadow));
            float width = canvas.getWidth() / 2.0f;
            float height = canvas.getHeight() / 2.0f;
            // The text is split on newlines, so each line is drawn separately. Empty text gives a
            // single empty line.
            List<String> lines = StringsKt.split(this.text, new String[]{"\n"}, false, 0);
            Paint paint = this.strokePaint;
            // Center the block of lines vertically around the middle of the canvas
            float y = height - (paint.descent() - paint.ascent()) * (lines.size() - 1);
            // With 3 lines and a line height of 40, the first baseline is height - 80 and the next
            // two are height - 40 and height.
            for (String str : lines) {
                // The translucent accent outline is drawn first, and the white fill goes on top to
                // give an outlined look.
                canvas.drawText(str, width, y, paint);
                canvas.drawText(str, width, y, this.textPaint);
                y += paint.descent() - paint.ascent();
            }
        }
    }

    @Override
    public final boolean onTouch(MotionEvent event) {
        int[] loc = this.location;
        // The hit test uses strict bounds on the anchor's measured size, so touches exactly on an
        // edge fall outside. Before the first draw, location is null and nothing matches.
        if (loc != null && event.getX() > loc[0] && event.getX() < this.anchorView.getMeasuredWidth() + loc[0] && event.getY() > loc[1] && event.getY() < this.anchorView.getMeasuredHeight() + loc[1]) {
            // The copy is shifted into the anchor's local frame before it reaches the view. It is
            // recycled after use.
            MotionEvent forwarded = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getActionMasked(), event.getX() - loc[0], event.getY() - loc[1], event.getMetaState());
            this.anchorView.onTouchEvent(forwarded);
            forwarded.recycle();
            // Masked action 1 is ACTION_UP, so the callback and advance happen on release, after
            // the view has seen the whole gesture.
            if (event.getActionMasked() == 1) {
                Runnable runnable = this.onClick;
                if (runnable != null) {
                    runnable.run();
                }
                next();
            }
        }
        // Every touch is consumed, so nothing outside the anchor reaches the views underneath
        // during this step.
        return true;
    }
}
