/*
 * Runs a callback once a view has been laid out with a non-zero size.
 */
package app.pack;


import android.view.View;
import android.view.ViewTreeObserver;
import kotlin.jvm.functions.Function1;

/**
 * Listener that waits for a view to have positive height and width.
 */
public final class LayoutWaiter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function1 callback;

    public LayoutWaiter(Function1 callback, View view) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        if (view.getHeight() > 0 && view.getWidth() > 0) {
            this.callback.invoke(view);
            // Removed only after the callback has run, so layouts with zero height or width leave
            // it waiting, and the callback fires once.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
