/*
 * Receives a loaded cover bitmap and applies it to the view that the id selects: 0 targets a
 * PackImageFrameLayout, and 1 targets a PackView. Each branch stores the bitmap, scales the view's
 * matrix so the bitmap fills a size-by-size square, and redraws. It then removes this callback
 * from the pack's listener set once a non-null bitmap has arrived.
 */
package app.preset;


import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;

import app.listeners.ListenerSet;
import com.calnebex.jampad.ext.Pack;

import com.calnebex.jampad.components.packview.PackImageFrameLayout;
import com.calnebex.jampad.components.packview.PackView;

public final class BitmapLoadedCallback implements Function1 {
    public final int id;
    public final Object target;

    public BitmapLoadedCallback(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    public final void onBitmapLoaded(Bitmap bitmap) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:
                PackImageFrameLayout packImageFrameLayout = (PackImageFrameLayout) obj;
                packImageFrameLayout.bitmap = bitmap;
                if (bitmap != null) {
                    // Width and height scale separately, so the aspect ratio is not kept: size 200
                    // with a 400 by 100 bitmap gives scales of 0.5 and 2.0.
                    packImageFrameLayout.matrixImage.setScale((float) packImageFrameLayout.size / ((float) bitmap.getWidth()), (float) packImageFrameLayout.size / ((float) bitmap.getHeight()));
                }
                packImageFrameLayout.postInvalidate();
                // A null bitmap clears the stored bitmap but leaves the callback registered, so a
                // later delivery can still fill the view.
                if (packImageFrameLayout.getPack() != null && bitmap != null) {
                    Pack pack = packImageFrameLayout.getPack();
                    Intrinsics.checkNotNull(pack);
                    ((ListenerSet) pack.midiHolder.listeners).remove(this);
                    return;
                }
                return;
            default:
                // Unlike id 0, a null bitmap here leaves the previous cover and matrix untouched.
                if (bitmap != null) {
                    PackView packView = (PackView) obj;
                    packView.bitmapMatrix.setScale((float) packView.size / ((float) bitmap.getWidth()), (float) packView.size / ((float) bitmap.getHeight()));
                    packView.coverBitmap = bitmap;
                }
                ((PackView) obj).postInvalidate();
                Pack pack2 = ((PackView) obj).getPack();
                if (pack2 != null && bitmap != null) {
                    ((ListenerSet) pack2.midiHolder.listeners).remove(this);
                    return;
                }
                return;
        }
    }

    @Override // lambdas.Lambda1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                onBitmapLoaded((Bitmap) obj);
                return unit;
            case 1:
                onBitmapLoaded((Bitmap) obj);
                return unit;
            default:
                // Other ids served a library's own shape loader, which the app does not build.
                return unit;
        }
    }
}
