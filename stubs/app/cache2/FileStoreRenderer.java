// Stands in for DivKit's text-range background painter (the drawer inside DivTextRangesBackgroundHelper) under the
// name app.cache2.FileStoreRenderer: it resolves a range's border and background and paints rounded rectangles.
package app.cache2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.field.parse.BackgroundStyle;
import app.field.parse.BorderStyle;

import java.util.Arrays;

import values.ExpressionProperty;

public final class FileStoreRenderer {
    /** The eight corner radii in pixels (float[]), or null when the border sets no corner radius. */
    public final Object radiiOrNativeReportsDir;
    private final Canvas canvas;
    private final Paint fill;
    private final Paint stroke;

    public FileStoreRenderer(DisplayMetrics metrics, BorderStyle border, BackgroundStyle background, Canvas canvas,
                             ExpressionProperty resolver) {
        this.canvas = canvas;
        float[] radii = null;
        Paint strokePaint = null;
        if (border != null && border.cornerRadius != null) {
            radii = new float[8];
            Arrays.fill(radii, dp(border.cornerRadius.resolve(resolver), metrics));
        }
        if (border != null && border.strokeColor != null && border.strokeWidth != null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(((Number) border.strokeColor.resolve(resolver)).intValue());
            strokePaint.setStrokeWidth(dp(border.strokeWidth.resolve(resolver), metrics));
        }
        Paint fillPaint = null;
        if (background != null && background.color != null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(((Number) background.color.resolve(resolver)).intValue());
        }
        this.radiiOrNativeReportsDir = radii;
        this.stroke = strokePaint;
        this.fill = fillPaint;
    }

    private static float dp(Object value, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((Number) value).floatValue(), metrics);
    }

    /** Fills, then strokes, the rectangle with the given corner radii (none when radii is null). */
    public void draw(float[] radii, float left, float top, float right, float bottom) {
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), radii != null ? radii : new float[8], Path.Direction.CW);
        if (fill != null) {
            canvas.drawPath(path, fill);
        }
        if (stroke != null) {
            canvas.drawPath(path, stroke);
        }
    }
}
