/*
 * Shows a blurred, center-cropped copy of a pack's image inside a rounded clip, with a fixed color
 * painted over it. setPack moves the listener from the old pack's image to the new one and, if the
 * image is not there yet, starts PackLoadingCoroutine on the default dispatcher. focus builds the
 * small blurred bitmap, updateMatrix fits that bitmap to the view, and onDraw paints the bitmap
 * and then the color.
 */
package com.calnebex.jampad.components;

import app.ui.handlers.ResultCallback;

import app.tutorial.PackLoadingCoroutine;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.data.Algorithms;
import com.calnebex.jampad.ext.Pack;

import kotlinx.coroutines.Dispatchers;

import app.listeners.ListenerSet;

public final class BlurPackImageFrameLayout extends FrameLayout {
    public Bitmap blurredBitmap;
    public Pack pack;
    public final Matrix matrix = new Matrix();
    public Path roundCrop;
    /**
     * Flag 2 is FILTER_BITMAP_FLAG, which smooths the heavily upscaled blur.
     */
    public static final Paint bitmapPaint = new Paint(2);
    public final ResultCallback packListener = new ResultCallback(this, 2);
    public BlurPackImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public final Pack getPack() {
        return this.pack;
    }

    /**
     * An equal pack is ignored, so repeated calls add no duplicate listener. newPack must be
     * non-null because its image is read right away.
     */
    public final void setPack(Pack newPack) {
        if (!Intrinsics.areEqual(this.pack, newPack)) {
            Pack current = this.pack;
            if (current != null) {
                ((ListenerSet) current.image.listeners).remove(this.packListener);
            }

            this.pack = newPack;
            Bitmap image = (Bitmap) newPack.image.get();
            focus(image);

            if (!this.pack.hasImage()) {
                ((ListenerSet) this.pack.image.listeners).add(this.packListener);
                AppHelpers.launchInView(this, Dispatchers.getDefault(), new PackLoadingCoroutine(this, null));
            }
            postInvalidate();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateMatrix();

        // The corner radius is a sixteenth of the longer side, capped at half the shorter side;
        // 320x200 gives 20.
        float rc = (float)Math.max(w, h) / 16;
        if (rc > (float)Math.min(w, h) / 2) {
            rc = (float)Math.min(w, h) / 2;
        }

        Path crop = new Path();
        crop.addRoundRect(0, 0, w, h, rc, rc, Path.Direction.CW);
        crop.close();
        this.roundCrop = crop;
    }

    public final void focus(Bitmap bitmap) {
        // Images of 8 pixels or fewer on a side are skipped, which leaves the previous blur in
        // place. A 400x300 image shrinks to 50x37 and is blurred with strength 4 into an RGB_565
        // bitmap.
        if (bitmap != null && bitmap.getWidth() > 8 && bitmap.getHeight() > 8) {
            Bitmap small = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, false);
            this.blurredBitmap = Bitmap.createBitmap(small.getWidth(), small.getHeight(), Bitmap.Config.RGB_565);
            Algorithms.blur(small, this.blurredBitmap, 4);
            updateMatrix();
            postInvalidate();
        }
    }

    public final void updateMatrix() {
        if (this.blurredBitmap != null) {
            // Scales by the longer view side over the shorter bitmap side, then centers the
            // overflow. A 200x100 view and a 50x37 bitmap give a scale of about 5.4 and offsets of
            // -35 and -50.
            float sx = Math.max((float)this.getWidth(), (float)this.getHeight()) / (float)Math.min(this.blurredBitmap.getWidth(), this.blurredBitmap.getHeight());
            this.matrix.reset();
            this.matrix.preScale(sx, sx);
            this.matrix.postTranslate(-(sx * (float)this.blurredBitmap.getWidth() - (float)this.getWidth()) / 2.0F, -(sx * (float)this.blurredBitmap.getHeight() - (float)this.getHeight()) / (float)2);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // roundCrop is first assigned in onSizeChanged.
        canvas.clipPath(this.roundCrop);
        if (this.blurredBitmap != null) {
            canvas.drawBitmap(this.blurredBitmap, this.matrix, bitmapPaint);
        }

        canvas.drawColor(1073741824);
        super.onDraw(canvas);
    }
}
