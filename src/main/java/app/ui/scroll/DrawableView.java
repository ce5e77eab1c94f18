/*
 * Android View that hands drawing, resizing and touch handling to one attached TouchDrawable, set
 * through setDrawable. While none is attached, drawing and resizing run only the base View
 * behavior and touches fall back to it.
 */
package app.ui.scroll;


import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public abstract class DrawableView extends View {
    public TouchDrawable drawable;

    public DrawableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final TouchDrawable getDrawable() {
        return drawable;
    }

    public final void setDrawable(TouchDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (drawable != null) {
            // Passes the new pixel size as floats so the drawable can lay its content out to fill
            // the view.
            drawable.setSize((float) width, (float) height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (drawable != null) {
            drawable.onTouchEvent(motionEvent);
            // Returning true claims the gesture, so the later MOVE and UP events of it also reach
            // the drawable.
            return true;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }
}
