package app.dialog;

import android.content.Context;
import android.view.View;

/** The popup dialog as the code builds it: a layout, and a background drawable or a style. */
public class DialogBuilder extends AlertDialogWrapper {
    public DialogBuilder(Context context, int layout, int style) {
        super(context, layout, style);
    }

    public DialogBuilder(Context context, int layout) {
        super(context, layout, 0);
    }

    /** Built from a view, in that view's context. */
    public DialogBuilder(View owner, int layout) {
        super(owner.getContext(), layout, 0);
    }
}
