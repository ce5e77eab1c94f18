/*
 * Two drawing callbacks that take a canvas and a rectangle, selected by id. Id 0 draws a spinning
 * dashed circle for a PackView, id 1 draws a given Drawable fitted to the rectangle, and other ids
 * do nothing.
 */
package app.preset;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;





import com.calnebex.jampad.components.packview.PackView;

public final class PackViewLambda implements Function2 {
    public final int id;
    public final Object owner;

    public PackViewLambda(int i, Object obj) {
        this.id = i;
        this.owner = obj;
    }

    @Override // lambdas.Lambda2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0: {
                PackView packView = (PackView) this.owner;
                Canvas canvas = (Canvas) obj;
                RectF rect = (RectF) obj2;
                Bitmap bitmap = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(packView, "this$0");
                Intrinsics.checkNotNullParameter(canvas, "c");
                Intrinsics.checkNotNullParameter(rect, "rect");
                // Each draw adds 5 degrees to the view's stored angle and then invalidates the
                // view, so the view keeps redrawing and the circle turns 5 degrees per frame while
                // this callback is in use.
                packView.pendingOffset += (float) 5;
                canvas.rotate(packView.pendingOffset, rect.centerX(), rect.centerY());
                // The radius is the rectangle width divided by 3.5, so a rectangle 70 pixels wide
                // gives a circle of radius 20.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 3.5f, packView.dashPaint);
                packView.invalidate();
                return unit;
            }
            case 1: {
                Drawable drawable = (Drawable) this.owner;
                Canvas canvas = (Canvas) obj;
                RectF rect = (RectF) obj2;
                Bitmap bitmap2 = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(drawable, "$drawable");
                Intrinsics.checkNotNullParameter(canvas, "c");
                Intrinsics.checkNotNullParameter(rect, "rect");
                // Writes the rounded rectangle into the drawable's own bounds object, moving and
                // resizing it before it draws.
                rect.round(drawable.getBounds());
                drawable.draw(canvas);
                return unit;
            }
            default:
                // Other ids were kotlinx.coroutines' own flow-collector check, which the library
                // keeps for itself.
                return unit;
        }
    }
}
