// Stands in for DivKit's picture-to-bitmap helper under app.coroutines.select.DrawableBitmaps.
package app.coroutines.select

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.PictureDrawable

object DrawableBitmaps {
    /** Draws the picture at its own size (at least 1x1) into a new bitmap. */
    @JvmStatic fun toBitmap(drawable: PictureDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
