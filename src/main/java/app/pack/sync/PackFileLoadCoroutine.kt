/*
 * Passes the pack, its name, its image file resolved against the context and the ApiClient
 * instance to DivHelpers.downloadImage.
 */
package app.pack.sync

import android.content.Context
import app.div.helpers.DivHelpers
import app.tasks.AppContextHolder
import com.calnebex.jampad.ext.Pack

suspend inline fun loadPackFile(pack: Pack, context: Context) {
    DivHelpers.downloadImage(
        pack,
        pack.name,
        pack.imageFile.getFileFrom(context),
        net.ellazo.ApiClient.getInstance()
    )
}
