/*
 * Holds the view, resolver and kind that SpanBackgroundDrawer reads when it draws a span; both
 * branches of the constructor run the same non-null checks on view and resolver and store the same
 * fields.
 */
package app.spans;


import android.view.View;

import values.ExpressionProperty;
import kotlin.jvm.internal.Intrinsics;

public final class SpanLineHelper extends LineHelper {
    /**
     * Read by SpanBackgroundDrawer to choose its drawing path: 0 means the multi-line path, any
     * other value the single-rectangle path.
     */
    public final int kind;
    public final View view;
    public final ExpressionProperty resolver;

    public SpanLineHelper(View view, ExpressionProperty resolver, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(resolver, "resolver");
                this.view = view;
                this.resolver = resolver;

                break;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(resolver, "resolver");
                this.view = view;
                this.resolver = resolver;
                break;
        }
    }
}
