/*
 * Draws a white grid over its bounds, plus one vertical and one horizontal axis line.
 * onBoundsChange fixes 24 rows, derives an even column count from the aspect ratio so that cells
 * come out close to square, and stores the cell sizes. draw reads those fields, so until bounds
 * are set it draws only lines at 0.
 */
package app.drawable.shapes;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class GridDrawable extends Drawable {
    public final Paint gridPaint;
    public final Paint axisPaint;

    public int columnCount;
    public int rowCount;

    public float cellHeight;
    public float cellWidth;

    public GridDrawable() {
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3f);
        this.gridPaint = paint;
        // axisPaint copies gridPaint after gridPaint is configured, so the axes start white with a
        // 3px stroke, but later changes to either paint are independent.
        this.axisPaint = new Paint(gridPaint);
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        float gutterX = 0f;
        float gutterY = 0f;

        if (columnCount >= 0) {
            var i = 0;
            // Each pass draws vertical line i and, while i <= rowCount, horizontal line i; the
            // loop ends after i == columnCount.
            while (true) {
                var x = i * cellWidth;
                var y = i * cellHeight;
                // The comparison is exact on floats: the axis lands on the line whose position
                // equals half the width, and otherwise stays at 0, the left edge.
                if (x == getBounds().width() / 2f) {
                    gutterX = x;
                }
                canvas.drawLine(x, 0f, x, getBounds().height(), gridPaint);
                if (i <= rowCount) {
                    if (y == getBounds().height() / 2f) {
                        gutterY = y;
                    }
                    canvas.drawLine(0f, y, getBounds().width(), y, gridPaint);
                }
                if (i == columnCount) {
                    break;
                }
                i++;
            }
        }

        canvas.drawLine(gutterX, 0f, gutterX, getBounds().height(), axisPaint);
        canvas.drawLine(0f, gutterY, getBounds().width(), gutterY, axisPaint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        super.onBoundsChange(bounds);
        // Example: bounds of 1920x1080 give a ratio of 1.78 and columns of (int)42.67 = 42, with
        // cellHeight 45 and cellWidth about 45.71.
        final float ratio = bounds.width() / (float) bounds.height();
        rowCount = 24;
        columnCount = (int) (ratio * rowCount);
        // Keep an even column count so a line falls on the horizontal center
        if (!(columnCount % 2 == 0)) columnCount++;
        cellHeight = bounds.height() / (float) rowCount;
        cellWidth = bounds.width() / (float) columnCount;
    }

    @Override
    public final void setAlpha(int alpha) {
        gridPaint.setAlpha(alpha);
        // The axis alpha is double the grid's, so 60 gives 120.
        axisPaint.setAlpha(alpha * 2);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        gridPaint.setColorFilter(colorFilter);
        axisPaint.setColorFilter(colorFilter);
    }
}
