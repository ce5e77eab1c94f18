/*
 * Calls DivHelpers.fetchLastModified for a pack only when its storage file exists, its timestamp
 * is zero, it is not already shown and the network is available.
 */
package app.pack.sync

import android.content.Context
import app.billing.AppUtils
import app.div.helpers.DivHelpers
import app.tasks.AppContextHolder
import com.calnebex.jampad.ext.Pack

suspend inline fun autoLoadPack(pack: Pack, context: Context) {
    if (pack.storage.resolveFile(context).exists()
    ) if (pack.timestamp == 0L)
        if (!pack.shown)
            if (AppUtils.isNetworkAvailable(context)) {
                // The shown flag keeps repeat calls out while the fetch runs, and the finally
                // block clears it even if the fetch throws.
                pack.shown = true
                try {
                    DivHelpers.fetchLastModified(pack, pack.name, net.ellazo.ApiClient.getInstance())
                } finally {
                    pack.shown = false
                }
            }
}
