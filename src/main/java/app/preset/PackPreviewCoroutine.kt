/*
 * Starts a pack preview download for a PackView. If the ApiClient config lists no server addresses
 * and the preview file is missing locally, it runs ToastCoroutine on the main dispatcher and
 * stops. Otherwise it logs app_preset_preview_started with the pack name, creates an Mp3Decoder
 * around a new native handle, counts that handle in NativeHandles, and passes everything to
 * ForegroundWatcher.download.
 */
package app.preset

import android.util.Pair
import app.analytics.AdTracker as Analytics
import app.analytics.AnalyticsEvent
import app.core.SwitchCallback
import app.nativeref.NativeHandles
import app.billing.ForegroundWatcher
import net.ellazo.ApiClient
import com.calnebex.jampad.components.packview.PackView
import com.calnebex.jampad.native_.Mp3Decoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

class PackPreviewCoroutine(
    private val packView: PackView
) {

    suspend fun run(scope: CoroutineScope) {
        val hasAddresses =
            ApiClient.getInstance().config.servers.addresses.isNotEmpty()

        // When any server address is configured, the local file check is skipped.
        if (!hasAddresses) {
            val pack = packView.pack!!
            if (!pack.previewFile.getFile(packView.context).exists()) {
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.Main, ToastCoroutine(packView, null) as suspend CoroutineScope.() -> Unit)
                return
            }
        }

        val downloader = ForegroundWatcher.INSTANCE
        val context = packView.context
        val pack = packView.pack!!
        val callback = SwitchCallback(9, packView)
        Analytics.instance.logEvent(
            context,
            AnalyticsEvent.app_preset_preview_started,
            Pair("preset_id", pack.name)
        )
        val handle = Mp3Decoder.createDecoder()
        val decoder = Mp3Decoder()
        decoder.handle = handle
        // A zero handle is not counted, but the decoder still goes to download.
        if (handle != 0L) {
            // Count the references to each native handle per class
            val counts = NativeHandles.counts
            @Suppress("UNCHECKED_CAST")
            var map = counts.get(Mp3Decoder::class.java) as HashMap<Long, Int>?
            if (map == null) {
                // The map for each class is created on first use and stored, so later decoders add
                // to it.
                map = HashMap()
                counts.put(Mp3Decoder::class.java, map)
            }
            val count = map.get(handle)
            // For example, a handle already counted twice becomes 3, and a new handle starts at 1.
            map.put(handle, if (count != null) count + 1 else 1)
        }
        downloader.download(
            scope,
            context,
            pack,
            decoder,
            ApiClient.getInstance(),
            callback
        )
    }
}
