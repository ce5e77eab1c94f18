// Stands in for DivKit's loaded image (com.yandex.div.core.images CachedBitmap and BitmapSource) under app.images.
package app.images

import android.graphics.Bitmap
import android.net.Uri

enum class BitmapSource { NETWORK, DISK, MEMORY }

class CachedBitmap(
    @JvmField val bitmap: Bitmap,
    @JvmField val bytes: ByteArray?,
    @JvmField val imageUrl: Uri,
    @JvmField val from: BitmapSource
)
