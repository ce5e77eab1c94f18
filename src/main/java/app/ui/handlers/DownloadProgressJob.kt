/*
 * Adds the latest chunk's byte count to the shared running total, then reports that total and the
 * content length to DownloadPack.updateProgress.
 */
package app.ui.handlers

import com.calnebex.jampad.activities.DownloadPack
import kotlin.jvm.internal.Ref

suspend fun downloadProgressJob(pack: DownloadPack, bytesRead: Ref.IntRef, contentLength: Long,downloadedSize: Ref.LongRef){
    downloadedSize.element += bytesRead.element.toLong()
    DownloadPack.updateProgress(pack,downloadedSize.element,contentLength)
}
