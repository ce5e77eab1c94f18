package app.graphics;

import android.graphics.Paint;

/**
 * The one paint the shimmer placeholders share; they set its colour before each draw.
 */
public final class ShimmerPaint {
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ShimmerPaint() {
    }
}
