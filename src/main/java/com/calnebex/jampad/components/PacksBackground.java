/*
 * Paints a grid of rounded pack-image tiles turned by 45 degrees, with even and odd rows shifted
 * in opposite directions by scrollOffset. onSizeChanged sets the tile size, the row count and the
 * number of slots. On first use it also creates the static bitmapCache and matrixCache that every
 * instance shares. onDraw fills empty cache slots from PackCatalog.localPacks and then otherPacks,
 * and draws rows*columns cells by cycling through the cached tiles. While any image is missing and
 * the view is not animated, onDraw keeps a repeating PostInvalidateCoroutine job with 2000 as its
 * delay and period arguments. When animated, it moves scrollOffset forward on every frame.
 */
package com.calnebex.jampad.components;

import app.tutorial.PostInvalidateCoroutine;

import app.billing.PackCatalog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.R;
import com.calnebex.jampad.ext.Pack;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.Dispatchers;

import app.tasks.AppContextHolder;

public class PacksBackground extends View {

    public int tileSize;
    public final float rotationAngle = 45;
    public Path roundCrop;
    public int rows = 5;
    public final int columns = 5;
    public float radius;
    /**
     * The starting scroll position in pixels, read and written through getK and setK.
     */
    public float scrollOffset = 795;
    public boolean cropped = true;

    public Job animationJob;

    /**
     * The number of pack slots onDraw tries to fill; it stays 0 until the view has a non-zero tile
     * size.
     */
    public int visibleCount = 0;

    public PacksBackground(Context context) {
        super(context);
        applyBackground();
    }

    public PacksBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.PacksBackground, 0, 0);
            // Attribute index 1 sets cropped (default true) and index 0 sets animated (default
            // false).
            cropped = typedArray.getBoolean(1, true);
            setAnimated(typedArray.getBoolean(0, false));
            typedArray.recycle();
        }

        applyBackground();
    }

    public final void applyBackground() {

        Drawable backgroundDrawable =
                getContext().getDrawable(R.drawable.current_pack_background);

        if (Build.VERSION.SDK_INT >= 23) {
            setForeground(backgroundDrawable);
        } else {
            setBackground(backgroundDrawable);
        }

        setFocusable(true);
        setClickable(true);
    }

    /**
     * Returns true when the slot is already filled or the caches do not exist yet. Otherwise it
     * either builds the tile or asks the pack to load and returns false.
     */
    public final boolean renderTile(int i, Pack pack) {
        boolean rendered = true;

        if (bitmapCache != null && bitmapCache[i] == null) {

            if (pack.image.get() != null && pack.hasImage()) {
                Bitmap bitmap = (Bitmap) pack.image.get();

                // Cut the pack image into a tile with rounded corners
                Bitmap scaledBitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
                float corner = (float) tileSize / 5;
                Canvas tempCanvas = new Canvas(scaledBitmap);
                Paint paint = new Paint();
                Rect dstRect = new Rect(0, 0, tileSize, tileSize);

                // The opaque rounded mask is drawn first; with SRC_IN, the scaled image then shows
                // only where the mask was painted. A 216-pixel tile has corners of 43.2.
                tempCanvas.drawRoundRect(0, 0, tileSize, tileSize, corner, corner, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, tileSize, tileSize, true);
                tempCanvas.drawBitmap(scaled, dstRect, dstRect, paint);
                // The intermediate scaled copy is recycled once it has been drawn into the tile.
                scaled.recycle();

                bitmapCache[i] = scaledBitmap;
            } else {
                rendered = false;
                pack.loadIfNeeded(AppContextHolder.get());
            }
        }
        return rendered;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (roundCrop != null && cropped) canvas.clipPath(roundCrop);

        super.onDraw(canvas);

        boolean allRendered = true;
        int index = 0;

        // 1. Batch loading for local packs
        for (Pack pack : PackCatalog.localPacks) {
            // Local packs take the first slots, other packs continue the same index, and both
            // loops stop at visibleCount.
            if (index >= visibleCount) break;
            if (!renderTile(index, pack)) allRendered = false;
            index++;
        }

        // 2. Batch loading for the remaining packs
        for (Pack pack : PackCatalog.otherPacks) {
            if (index >= visibleCount) break;
            if (!renderTile(index, pack)) allRendered = false;
            index++;
        }

        // 3. Batch draw
        if (bitmapCache != null && matrixCache != null) {
            for (int i = 0; i < rows * columns; i++) {

                // There are more cells than cached tiles, so the indices wrap: with 25 cells and
                // 12 tiles, cell 13 reuses tile 1. Slots that are still empty leave gaps.
                int bitmapIndex = i % bitmapCache.length;
                int matrixIndex = i % matrixCache.length;
                Bitmap bitmap = bitmapCache[bitmapIndex];
                if (bitmap == null) continue;

                Matrix matrix = matrixCache[matrixIndex];
                if (matrix == null) continue;

                matrix.reset();

                // The rotation is set first and the translate and scale are pre-applied. So each
                // tile is scaled, moved into its unrotated grid cell, and then the whole grid is
                // turned by -45 degrees.
                matrix.postRotate(-rotationAngle);
                float x = (i % columns) * bitmap.getWidth();
                float scrollX;
                int row = i / columns;

                // Odd rows scroll in the opposite direction
                if (row % 2 == 0) {
                    scrollX = scrollOffset;
                } else {
                    // With a 216 tile, a 1080 row span and a scrollOffset of 795, even rows shift
                    // by 795 and odd rows by 285.
                    scrollX = -(scrollOffset % (bitmap.getWidth() * columns)) + (bitmap.getWidth() * columns);
                }

                // The shift wraps within the row span, and each row then moves right by one tile
                // per row index. Cell 6 in the example lands at x 717, y 216, and the four-tile
                // subtraction below moves it to -147.
                x = (x + scrollX) % (bitmap.getWidth() * columns) + bitmap.getWidth() * row;
                float y = bitmap.getHeight() * row;

                matrix.preTranslate(x - (bitmap.getWidth() * (columns - 1)), y);
                matrix.preScale(0.95f, 0.95f);

                canvas.drawBitmap(bitmap, matrix, null);
            }
        }

        // 4. Install timer if data is incomplete
        if (!allRendered) {
            // Animated views skip the job because they already call invalidate on every draw.
            if (animationJob == null && !animated) {
                animationJob = AppHelpers.launchRepeatingInView(this, new PostInvalidateCoroutine(this, null), Dispatchers.getMain(), 2000, 2000);
            }
        } else {
            // Once every slot is filled, the job is cancelled and cleared.
            if (animationJob != null) {
                animationJob.cancel(null);
                animationJob = null;
            }
        }

        if (animated) {
            // Moving the offset by 0.35 and calling invalidate keeps the view redrawing on every
            // frame while it is animated.
            scrollOffset += 0.35f;
            invalidate();
        }
    }

    public boolean animated = false;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (cropped) {
            if (roundCrop == null) roundCrop = new Path();

            radius = (float) h / 8;
            Path path = this.roundCrop;
            if (path != null) {
                path.reset();
                path.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
                path.close();
            }
        }

        // Tiles are a fifth of the width, capped at 220, so w=1080 gives 216. A zero tile size
        // draws nothing and avoids the division by tileSize below.
        tileSize = w / 5;
        if (tileSize == 0) {
            visibleCount = 0;
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }
        int limit = 220;
        if( tileSize > limit ) tileSize = limit;

        double angle = rotationAngle * Math.PI / 180;
        double xAngle = Math.cos(angle);
        double yAngle = Math.sin(angle);

        double gridHeight = h / xAngle;
        double gridWidth = w - gridHeight * yAngle;

        // For w=1080 and h=600: gridHeight is about 848.5 and gridWidth about 480, so rows =
        // ceil((339.4+848.5)/216) = 6 and visibleCount = 1080/216*5 = 25.
        rows = (int) Math.ceil((gridWidth * xAngle + gridHeight) / tileSize);
        int width = w / tileSize * columns;
        visibleCount = width;

        // The caches are created only once for all instances, sized by the first view's count
        // capped at the total number of packs; later size changes keep them.
        if (bitmapCache == null) {

            int v = PackCatalog.localPacks.length + PackCatalog.otherPacks.length;
            if( width > v ) width = v;
            visibleCount = width;

            bitmapCache = new Bitmap[width];
            matrixCache = new Matrix[width];
            for (int i = 0; i < width; i++) {
                matrixCache[i] = new Matrix();
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public final void setAnimated(boolean animated) {
        this.animated = animated;
        if( animated ) invalidate();
    }

    public final Path getRoundCrop() {
        return this.roundCrop;
    }

    public final void setRoundCrop(Path roundCrop) {
        this.roundCrop = roundCrop;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final float getK() {
        return this.scrollOffset;
    }

    public final void setK(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }


    // Rounded tiles and their matrices, shared by all instances
    public static Bitmap[] bitmapCache = null;
    public static Matrix[] matrixCache;
}
