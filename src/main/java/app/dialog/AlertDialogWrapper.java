package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function1;

/**
 * The app's one popup dialog: a focusable PopupWindow around an inflated layout. The third
 * constructor argument is a drawable (the popup's background) or a style (its animation style).
 * Actions receive the dialog: the show action after each show, the dismiss action after each
 * dismissal, the callback on every updateState().
 */
public class AlertDialogWrapper extends PopupWindow {
    public final PopupWindow popupWindow = this;
    private Function1 onShowAction;
    private Function1 onDismissAction;
    private Function1 callback;

    public AlertDialogWrapper(Context context, int layout, int style) {
        super(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (style != 0 && "style".equals(context.getResources().getResourceTypeName(style))) {
            setAnimationStyle(style);
            setBackgroundDrawable(new ColorDrawable(0));
        } else if (style != 0) {
            setBackgroundDrawable(context.getDrawable(style));
        } else {
            setBackgroundDrawable(new ColorDrawable(0));
        }
        setOutsideTouchable(true);
        super.setOnDismissListener(() -> {
            if (onDismissAction != null) onDismissAction.invoke(this);
        });
    }

    /** The popup itself; callers look views up through it. */
    public AlertDialogWrapper getDialog() {
        return this;
    }

    public View view() {
        return getContentView();
    }

    public View create() {
        return getContentView();
    }

    public <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public void setOnShowAction(Function1 action) {
        onShowAction = action;
    }

    public void setOnDismissAction(Function1 action) {
        onDismissAction = action;
    }

    public void setOnDismiss(Function1 action) {
        onDismissAction = action;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(() -> {
            if (onDismissAction != null) onDismissAction.invoke(this);
            listener.onDismiss();
        });
    }

    public void setCallback(Function1 callback) {
        this.callback = callback;
        updateState();
    }

    /** Runs the callback again so the dialog's views follow the current state. */
    public void updateState() {
        if (callback != null) callback.invoke(this);
    }

    /** Shows the popup in the anchor's window at the gravity (e.g. 17 centre, 48 top). */
    public void show(View anchor, int gravity) {
        show(this, anchor, 0, 0, gravity);
    }

    public void showAt(View anchor, int gravity) {
        show(this, anchor, 0, 0, gravity);
    }

    public static void show(AlertDialogWrapper dialog, View anchor, int x, int y, int gravity) {
        if (dialog.isShowing() || anchor.getWindowToken() == null) return;
        dialog.showAtLocation(anchor, gravity, x, y);
        if (dialog.onShowAction != null) dialog.onShowAction.invoke(dialog);
    }
}
