/*
 * Holds one of two callbacks, picked by id. Id 0 draws a fixed string into a given rectangle with
 * a fixed Paint, centred vertically and placed horizontally by the paint's alignment. Any other id
 * takes two floats and passes them to the Audio singleton's pattern-effect setter, along with the
 * track popup's cell and selected index. What the two captured objects mean depends on the id.
 */
package app.preset;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.packview.PackView;
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler;
import com.calnebex.jampad.data.Audio;

public final class PackPaintLambda implements Function2 {
    public final int id;
    public final Object owner;
    public final Object text;

    public PackPaintLambda(Object obj, int i, Object obj2) {
        this.id = i;
        this.owner = obj;
        this.text = obj2;
    }

    @Override // lambdas.Lambda2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0: {
                Paint paint = (Paint) this.owner;
                String str = (String) this.text;
                Canvas canvas = (Canvas) obj;
                RectF rectF = (RectF) obj2;
                Bitmap bitmap = PackView.scanLineBitmap;
                Intrinsics.checkNotNullParameter(paint, "$paint");
                Intrinsics.checkNotNullParameter(str, "$text");
                Intrinsics.checkNotNullParameter(canvas, "c");
                Intrinsics.checkNotNullParameter(rectF, "rect");
                Paint.Align textAlign = paint.getTextAlign();
                Paint.Align align = Paint.Align.LEFT;
                // Left alignment anchors the text at rect.left, right alignment at rect.right, and
                // center alignment at the rectangle's middle, which matches how drawText places
                // text for each alignment.
                float f = rectF.left;
                if (textAlign != align) {
                    Paint.Align textAlign2 = paint.getTextAlign();
                    Paint.Align align2 = Paint.Align.RIGHT;
                    if (textAlign2 == align2) {
                        f = rectF.right;
                    } else {
                        f = rectF.centerX();
                    }
                }
                // The baseline sits below centerY by half the sum of ascent and descent: with
                // centerY 50, ascent -20 and descent 6, it is 50 + 7 = 57, which centres the glyph
                // box in the rectangle.
                canvas.drawText(str, f, rectF.centerY() - ((paint.ascent() + paint.descent()) / 2.0f), paint);
                return unit;
            }
            default: {
                TracksRecycler tracksRecycler = (TracksRecycler) this.owner;
                SelectorLinearLayout selectorLinearLayout = (SelectorLinearLayout) this.text;
                float floatValue = ((Float) obj).floatValue();
                float floatValue2 = ((Float) obj2).floatValue();
                Intrinsics.checkNotNullParameter(tracksRecycler, "this$0");
                // The popup row is passed minus one while the column goes through unchanged; both
                // arguments must arrive as boxed Float values.
                Audio.INSTANCE.setPatternEffectParams(tracksRecycler.popupRow - 1, tracksRecycler.popupColumn, selectorLinearLayout.getSelectIndex(), floatValue, floatValue2);
                return unit;
            }
        }
    }
}
