package androidx.appcompat.widget;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * StartupActivity's view binding: the root layout and its views, looked up by the activity.
 */
public final class StartupBinding {
    /** The root layout. */
    public final RelativeLayout a;
    /** The error text. */
    public final View c;
    /** The loading text. */
    public final View d;
    /** The error image. */
    public final View e;
    /** The loading cells. */
    public final View f;
    /** The retry button. */
    public final View g;

    public StartupBinding(RelativeLayout root, View errorText, View loadingText, View errorImage, View cells, View retryButton) {
        this.a = root;
        this.c = errorText;
        this.d = loadingText;
        this.e = errorImage;
        this.f = cells;
        this.g = retryButton;
    }
}
