/*
 * Clears an existing stored pack, then fetches the MIDI again and starts DownloadPack.downloadPack
 * for the activity.
 */
package app.ui.handlers

import com.calnebex.jampad.activities.DownloadPack
import com.calnebex.jampad.ext.Pack

suspend fun packCleanupJob(downloadPack: DownloadPack) {
    val context = downloadPack.applicationContext
    val pack: Pack = downloadPack.pack
    // The save file is deleted only when the storage file is present.
    if (pack.storage.resolveFile(context).exists()) {
        pack.storage.resolveFile(context).delete()
        pack.saveFile.resolve(context).delete()
    }

    pack.downloadMidi(context)

    DownloadPack.downloadPack(downloadPack)
}
