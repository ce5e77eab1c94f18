// Stands in for DivKit's IO helper (com.yandex.div.internal.util IOUtils.closeQuietly) under app.tasks.Closeables.
package app.tasks

import java.io.Closeable
import java.io.IOException

object Closeables {
    /** Closes c when it is not null, ignoring an IOException. */
    @JvmStatic fun closeQuietly(c: Closeable?) {
        try {
            c?.close()
        } catch (e: IOException) {
        }
    }
}
