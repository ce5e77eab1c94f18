/*
 * Touch listener for a dialog's window. Touches inside the content area pass through untouched;
 * the rest go to Dialog.onTouchEvent as outside touches. The content rectangle is the android
 * content view's bounds shifted by the left and top of the rect given at construction. Events
 * outside it are copied and rewritten before dispatch, so the dialog's own outside-touch handling
 * sees them.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchOutsideListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogTouchOutsideListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        // Scaled window touch slop for this context, used to place rewritten events beyond the
        // slop margin.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        int left = findViewById.getLeft() + this.left;
        // Here width and height hold the right and bottom edges: content left 10 with offset 20
        // and width 300 gives a left of 30 and a right of 330.
        int width = findViewById.getWidth() + left;
        int top = findViewById.getTop() + this.top;
        int height = findViewById.getHeight() + top;
        if (new RectF(left, top, width, height).contains(motionEvent.getX(), motionEvent.getY())) {
            // Returning false leaves inside touches to the normal view hierarchy.
            return false;
        }
        MotionEvent motionEventObtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == 1) {
            // An ACTION_UP (1) outside the content becomes ACTION_OUTSIDE (4).
            motionEventObtain.setAction(4);
        }
        if (Build.VERSION.SDK_INT < 28) {
            motionEventObtain.setAction(0);
            int touchSlop = this.touchSlop;
            int offset = -touchSlop;
            // Below API 28 the copy becomes an ACTION_DOWN placed one pixel past the slop margin,
            // e.g. slop 16 puts it at (-17, -17), so it counts as outside the window.
            motionEventObtain.setLocation(offset - 1, offset - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(motionEventObtain);
    }
}
