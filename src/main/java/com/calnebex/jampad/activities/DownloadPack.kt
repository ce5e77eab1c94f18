/*
 * Shows a download screen for one pack and streams that pack's base audio file from the API into
 * the cache directory, updating a size label and a progress bar as each chunk arrives. onCreate
 * looks the pack up in the catalog, fills in its title, BPM and images, then starts the companion
 * downloadPack coroutine on the IO dispatcher. onDestroy cancels that job and sets the destroyed
 * flag, which the copy loop checks between chunks. Before writing, downloadPack deletes older pack
 * base files when free storage is below the reported size, and it reports each outcome by posting
 * a DeferredAction to the UI thread with a boolean result.
 */
package com.calnebex.jampad.activities

import app.analytics.AnalyticsPlacement
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.ScreenBackCallback
import app.billing.AppFlags
import app.billing.ForegroundWatcher
import app.billing.PackCatalog
import com.google.android.material.internal.DeferredAction
import com.calnebex.jampad.R
import com.calnebex.jampad.components.BlurPackImageFrameLayout
import com.calnebex.jampad.components.packview.PackImageFrameLayout
import com.calnebex.jampad.ext.IBeatMachineAPIService
import com.calnebex.jampad.ext.Pack
import com.calnebex.server.IAPIService
import app.core.FullscreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pack.sync.BasePackStateActivity
import app.tasks.AppContextHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.GlobalScope

class DownloadPack : BasePackStateActivity(false, false), AnalyticsPlacement {

    override fun getScreenName(): String {
        return "DownloadPack"
    }

    companion object {
        @JvmField val DEFAULT_VALUE: Int = 0

        suspend fun downloadPack(downloadPack: DownloadPack) {
            try {
                val api: IAPIService = net.ellazo.ApiClient.getInstance().service as IBeatMachineAPIService
                // Suspends by handing the coroutine's continuation to loadPackBase, keyed by the
                // pack's name, and resumes with the Retrofit response.
                val response = suspendCoroutineUninterceptedOrReturn<retrofit2.Response<okhttp3.ResponseBody>> { api.loadPackBase(downloadPack.pack.name, it) }
                // A failed HTTP status or a missing body ends the download at once with a false
                // result.
                if (!response.isSuccessful || response.body() == null) {
                    downloadPack.runOnUiThread(DeferredAction(1, downloadPack, false))
                    return
                }

                val responseBody = response.body() ?: return
                val inputStream = responseBody.byteStream()

                // Reads come in chunks of at most 256 KiB, and each chunk is followed by one
                // progress update on the main thread.
                val buffer = ByteArray(256 * 1024)
                var bytesCopied = 0L

                // contentLength is -1 when no length is sent; then the free-space check below is
                // skipped, since -1 never exceeds the available bytes.
                val fileSize = responseBody.contentLength()
                withContext(Dispatchers.Main) {
                    updateProgress(downloadPack, 0L, fileSize)
                }

                // Not enough space: delete cached pack bases until at least twice the download size would be free
                val sdcard = Environment.getExternalStorageDirectory()
                val statFs = StatFs(sdcard.path)
                val sdAvailSize = statFs.getAvailableBytes()
                if (sdAvailSize < fileSize) {
                    // Example: a 100 MB download with 60 MB free gives allocate = 140 MB to
                    // reclaim.
                    var allocate = fileSize * 2 - sdAvailSize;
                    val packsDir: File = FullscreenActivity.current!!.filesDir
                    // Each entry of filesDir is treated as a pack folder that may hold a
                    // pack.mp3.base file.
                    val files: Array<File>? = packsDir.listFiles()
                    if (files != null && files.size > 1) {
                        // Sorting puts the oldest-modified entries first, so the least recently
                        // touched packs lose their base files first.
                        files.sortBy { it.lastModified() }
                    }
                    if (files != null) {
                        for (packFolder in files) {
                            val mp3file = File(packFolder, "pack.mp3.base");

                            if (mp3file.exists()) {
                                allocate -= mp3file.length()
                                mp3file.delete()
                            }

                            // Stops once enough bytes are reclaimed; if every file goes and
                            // allocate is still positive, the download goes ahead anyway.
                            if (allocate <= 0) {
                                break
                            }
                        }
                    }
                }

                // Every download writes to the same pack.mp3.base in cacheDir, so each one
                // replaces the previous cached copy.
                val downloadedPack = File(downloadPack.cacheDir, "pack.mp3.base")
                responseBody.use {
                FileOutputStream(downloadedPack).use { fos ->
                    val intRef = Ref.IntRef()
                    // The flag is read once per chunk, so after onDestroy the copy stops after at
                    // most one more chunk.
                    while (!downloadPack.destroyed) {
                        intRef.element = inputStream.read(buffer)
                        if (intRef.element == -1) {
                            break
                        }
                        fos.write(buffer, 0, intRef.element)

                        // bytesCopied changes only inside this main-thread block, and the loop
                        // waits for the block before it reads the next chunk.
                        withContext(Dispatchers.Main) {
                            bytesCopied += intRef.element.toLong()
                            updateProgress(downloadPack, bytesCopied, fileSize)
                        }
                    }
                    fos.flush()
                    fos.close()

                    // When the activity is destroyed mid-copy, the body is closed, and success is
                    // reported only if every reported byte already arrived.
                    if (downloadPack.destroyed) {
                        if (response.body() != null) {
                            response.body()!!.close()
                        }
                        downloadPack.runOnUiThread(DeferredAction(1, downloadPack, bytesCopied == fileSize))
                        return
                    }
                }
                }

                if (response.body() != null) {
                    response.body()!!.close()
                }
                // An unknown length (fileSize < 0) counts as success once the stream reaches its
                // end; otherwise the bytes copied must equal the reported length.
                downloadPack.runOnUiThread(DeferredAction(1, downloadPack, fileSize < 0 || bytesCopied == fileSize))
            } catch (e: IOException) {
                e.printStackTrace()
                e.localizedMessage
                downloadPack.runOnUiThread(DeferredAction(1, downloadPack, false))
            }
        }

        @JvmStatic fun updateProgress(pack: DownloadPack, downloaded: Long, total: Long) {
            // 104857.6 is a tenth of a mebibyte, so truncating with toInt keeps one decimal:
            // 5,000,000 bytes becomes 47.68, then 47, then 4.7.
            val downloadedMb: Float = (downloaded / 104857.6f).toInt() / 10.0f
            val textView: TextView = pack.sizeTextView
            val locale = Locale.ENGLISH
            val totalMb: Float = (total.toFloat() / 104857.6f).toInt() / 10.0f
             textView.text = String.format(
                locale, "%.1f / %.1fMb", downloadedMb, totalMb
             )

             // Progress is max × downloaded / total: with max 100, 50 of 200 bytes gives 25. A
             // negative total leaves the bar unchanged, though the label still prints it.
             val scaledProgress = pack.progressBar.max.toLong() * downloaded
             val totalFloat = total.toFloat()

            if (total >= 0) pack.progressBar.progress = (scaledProgress / totalFloat).toInt()
        }
    }

    lateinit var pack: Pack
    lateinit var blurPackImageFrameLayout: BlurPackImageFrameLayout
    /**
     * Set on the main thread in onDestroy and read by the IO coroutine's copy loop.
     */
    @JvmField var destroyed: Boolean = false
    lateinit var progressBar: ProgressBar
    lateinit var sizeTextView: TextView
    lateinit var packImage: PackImageFrameLayout
    @JvmField var lowStorage: Boolean = false
    var downloadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_pack)

        blurPackImageFrameLayout = findViewById(R.id.blurImage)
        packImage = findViewById(R.id.packImage)
        progressBar = findViewById(R.id.progressBar)
        sizeTextView = findViewById(R.id.downloadSizeText)


        AppFlags.markOpened(getPackName())
        // An unknown pack name closes the screen without starting a download.
        if (PackCatalog.packMap.containsKey(getPackName())) {
            pack = PackCatalog.findPack(getPackName())

            val inputName: TextView? = findViewById(R.id.packName)
            if (inputName != null) {
                inputName.setText(pack.title)
            }

            val genreName: TextView? = findViewById(R.id.geneText)
            if (genreName != null) {
                genreName.text = pack.bpm.toString() + " BPM"
            }

            packImage.pack = pack
            blurPackImageFrameLayout.setPack(pack)

            // GlobalScope is not tied to the activity, so only the cancel in onDestroy and the
            // destroyed flag stop this job.
            downloadJob = GlobalScope.launch(Dispatchers.IO) {
                downloadPack(this@DownloadPack)
            }
            onBackPressedDispatcher.addCallback(ScreenBackCallback(this, 1))
            val stats = StatFs(Environment.getExternalStorageDirectory().path)
            val availableStorage = stats.availableBytes
            val availableStorageMB = availableStorage.toFloat() / (1024 * 1024)
            // The threshold is 20 MiB, or 20,971,520 bytes of external storage free at creation.
            lowStorage = availableStorageMB < 20

            setFinishOnTouchOutside(false)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling comes before the flag is set; the copy loop reacts to either signal.
        if (downloadJob != null) {
            (downloadJob)!!.cancel(null)
        }
        AdPack.viewsBound = false
        destroyed = true
    }

    override fun onPause() {
        super.onPause()
        ForegroundWatcher.INSTANCE.onStop()
    }
}
