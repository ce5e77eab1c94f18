/*
 * Draws a white ring around a filled white disc centered in its bounds. onBoundsChange sets the
 * ring's stroke width from the height and sizes an optional icon. draw uses that stroke width to
 * inset the disc, so the drawing depends on bounds having been set first.
 */
package app.drawable.shapes;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;


public final class RingDrawable extends Drawable {
    public static final /* synthetic */ int FLAG_NONE;

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Lazy lazyIcon;

    static {
        FLAG_NONE = 0;
    }

    public RingDrawable(Context context) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // -1 is the ARGB int for opaque white.
        paint.setColor(-1);
        this.fillPaint = paint;

        final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(-1);
        paint2.setStyle(Paint.Style.STROKE);
        this.strokePaint = paint2;

        // The ring has no icon of its own; EffectsPanel places one only when it is there.
        this.lazyIcon = LazyKt.lazy(() -> null);
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        final float centerX = getBounds().centerX();
        final float centerY = getBounds().centerY();
        // The radius comes from the height only. With a height of 200 the stroke is 200/15 ≈ 13.3,
        // so the disc radius is 100 − 26.7 ≈ 73.3.
        final float radius = getBounds().height() / 2.0f;
        // Filled disc inset by twice the stroke width, then the outer ring
        canvas.drawCircle(centerX, centerY, radius - strokePaint.getStrokeWidth() * 2.0f, fillPaint);
        canvas.drawCircle(centerX, centerY, radius, strokePaint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        super.onBoundsChange(bounds);
        // The icon square is 60% of the height: a height of 200 gives 120 and a halfSize of 60, so
        // the square spans the center ±60 on both axes.
        final int height = (int) (bounds.height() * 0.6f);
        final int centerX = bounds.centerX();
        final int centerY = bounds.centerY();
        final int halfSize = height / 2;

        // The stroke width is set here rather than in the constructor because it scales with the
        // height.
        strokePaint.setStrokeWidth(bounds.height() / 15.0f);

        // Because the lazy value is null, this branch is skipped and no icon bounds are set.
        final Drawable value = (Drawable) lazyIcon.getValue();
        if (value != null) {
            final Rect rect = value.getBounds();
            if (rect != null) {
                rect.set(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
    }
}
