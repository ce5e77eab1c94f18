/*
 * Saves a pack's preview MP3 to local storage and plays it while it downloads. A HEAD request
 * gives the full size. If the stored file already has that size, it is played directly; otherwise
 * the missing bytes are fetched in ranged chunks and appended. Playback is launched on the
 * caller's scope as soon as the first bytes are written. The inherited audioFilePath marks which
 * pack owns the player, so a newer download makes an older one stop.
 */
package app.preview

import android.content.Context
import com.calnebex.jampad.ext.Pack
import com.calnebex.jampad.native_.Mp3Decoder
import app.core.AudioPlayerBase
import app.core.SwitchCallback
import com.calnebex.server.IAPIService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.ellazo.ApiClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Response

abstract class PreviewDownloader : AudioPlayerBase() {
    /**
     * Returns 0 when no server addresses are configured, the response is unsuccessful, the header
     * is missing, or any exception is thrown; callers treat 0 as an unknown size.
     */
    suspend fun fetchContentLength(pack: Pack, apiClient: ApiClient): Long {
        val request = Request.Builder()
            .url("${apiClient.config.baseUrl}${pack.name}/preview.mp3")
            .head()
            .build()
        val call = apiClient.config.client.newCall(request)

        if (apiClient.config.servers.addresses.isEmpty()) return 0L

        return try {
            val response = call.execute()

            if (response.isSuccessful)
                response.header("Content-Length")?.toLong() ?: 0L
            else
                0L
        } catch (e: Exception) {
            // The call is cancelled so a failed request is not left open.
            call.cancel()
            e.printStackTrace()
            0L
        }
    }

    suspend fun download(
        scope: CoroutineScope,
        context: Context,
        pack: Pack,
        decoder: Mp3Decoder,
        apiClient: ApiClient?,
        textBinder: SwitchCallback,
    ) {
            if (apiClient == null) return
        val outputFile = pack.previewFile.getFile(context)
        // Bytes already on disk; the chunk loop resumes from this offset and appends rather than
        // overwriting.
        val existingSize = if (outputFile.exists()) outputFile.length() else 0L
        var responseBody: ResponseBody? = null

        try {
            stop()
            audioFilePath = pack.name
            textBinder(null)

            val contentLength = fetchContentLength(pack, apiClient)
            // For example, 6000 bytes gives chunks of 1002; the +2 keeps the size positive even
            // when the length is 0.
            val chunkSize = contentLength / 6 + 2

            // A file of exactly the remote size, or any existing file when the size is unknown,
            // counts as complete and is played without downloading.
            if (contentLength == outputFile.length() || (contentLength == 0L && outputFile.exists())) {
                if (scope.isActive)
                    playStream(
                        pack.name,
                        FileInputStream(outputFile),
                        decoder,
                        null,
                        textBinder
                    )
            } else {
                // Another download has taken audioFilePath, so this one gives up.
                if (audioFilePath != pack.name) return

                val fileStream = FileOutputStream(outputFile, outputFile.exists())
                var offset = existingSize
                var playbackStarted = false

                // Download the preview in ranged chunks; playback starts once the first bytes are written
                try {
                while (true) {
                    // Ranges are inclusive, so offset 0 with chunk 1002 asks for bytes 0-1002, and
                    // the next chunk starts at 1003.
                    val end = minOf(offset + chunkSize, contentLength)

                    val rangeHeader = "bytes=$offset-$end"
                    val response: Response<ResponseBody> = suspendCoroutineUninterceptedOrReturn { (apiClient.service as IAPIService)
                        .loadPreviewChunk(pack.name, rangeHeader, it) }
                    responseBody = response.body()

                    // A failed or empty chunk ends the download and keeps the partial file, which
                    // a later call resumes from.
                    if (!response.isSuccessful || response.body() == null) break
                    val inputStream = response.body()!!.byteStream()

                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    do {
                        bytesRead = inputStream.read(buffer)
                        if (bytesRead > 0) {
                            fileStream.write(buffer, 0, bytesRead)
                            if (!playbackStarted) {
                                // The player reads the file that is still being written and gets
                                // contentLength so it knows the final size.
                                scope.launch {
                                    playStream(
                                        pack.name,
                                        FileInputStream(outputFile),
                                        decoder,
                                        contentLength,
                                        textBinder
                                    )
                                }
                                playbackStarted = true
                            }
                        }
                    } while (bytesRead > -1 && scope.isActive)

                    offset = end + 1
                    // The loop stops when the last byte is reached, when another pack has taken
                    // audioFilePath, or when the scope is cancelled.
                    if (offset >= contentLength || audioFilePath != pack.name || !scope.isActive) break
                }
                } finally {
                    fileStream.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            responseBody?.use { it.close() }

            responseBody = null

            // While audio is still playing, audioFilePath is kept so the running playback stays
            // registered.
            if (!isPlaying()) {
                // Only clears audioFilePath if it still belongs to this pack, so a newer download
                // keeps its own.
                if (audioFilePath == pack.name) audioFilePath = null
            }
        }
    }
}
