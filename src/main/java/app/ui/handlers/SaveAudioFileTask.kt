/*
 * Copies a finished recording into the device's shared Music collection, after an optional ad,
 * then closes the save activity. When an ad is shown, saving waits for the accompanying delay job
 * first. Next the recording is checked and write access is decided by API level and permission. A
 * MediaStore audio entry is then inserted and the file's bytes are written to it. Apart from the
 * permission request, the branches mark the activity saved and finish it, whether or not the write
 * succeeded.
 */
package app.ui.handlers

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.tasks.AppContextHolder
import app.core.FullscreenActivity
import app.core.SwitchCallback
import app.ui.common.ActivityRunnable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnebex.jampad.JamPad
import com.calnebex.jampad.R.string
import com.calnebex.jampad.activities.SaveAudioFileActivity
import ads.AdManager
import ads.AdType
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.saveAudioFileTask(activity: SaveAudioFileActivity) {
    val context: Context = JamPad.appContext
    if (!AppContextHolder.isAdFree()) {
        if (AppContextHolder.canShowAds()) {
            // 240000 ms is four minutes: if the last save was 300000 ms ago the ad is shown, and
            // if it was 100000 ms ago it is skipped; lastSaveTime is not updated here.
            if (System.currentTimeMillis() - SaveAudioFileActivity.lastSaveTime > 240000L) {
                AppContextHolder.setAdTimer(0L)
                activity.binding.progressBar.post(ActivityRunnable(8, activity))
                // join returns when this 25-second delay ends or the job is cancelled, so the wait
                // after show is bounded at about 25 seconds.
                val delayJob = launch {
                    delay25sCoroutine()
                }
                AdManager.INSTANCE.show(
                    AdType.SaveRecord,
                    FullscreenActivity.current!!,
                    SwitchCallback(
                        4, delayJob
                    )
                )
                // Saving continues once the ad flow has finished
                delayJob.join()
            }
        }
    }
    // A null or deleted recording ends the activity as saved without writing anything.
    if (activity.audioFile == null || !activity.audioFile!!
            .exists()
    ) {
        activity.saved = true
        activity.finish()
        return
    }
    val hasWriteStoragePermission =
        ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    // From API 29 the entry is written through MediaStore with a relative path, which needs no
    // storage permission; older versions need WRITE_EXTERNAL_STORAGE to be granted.
    if (Build.VERSION.SDK_INT >= 29 || hasWriteStoragePermission) {
        val recordsDirectory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            "JamPadRecords"
        )
        if (!recordsDirectory.exists()) {
            recordsDirectory.mkdirs()
        }
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val values = ContentValues(4)
            values.put(MediaStore.Audio.AudioColumns.TITLE, activity.audioFile!!.name)
            values.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, activity.audioFile!!.name)
            values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mp3")
            // Before API 29 the DATA column carries the absolute target path; from API 29
            // RELATIVE_PATH places the file under Music instead.
            if (Build.VERSION.SDK_INT < 29) {
                values.put(
                    MediaStore.Audio.AudioColumns.DATA,
                    recordsDirectory.absolutePath + "/" + activity.audioFile!!.name
                )
            } else {
                values.put(
                    MediaStore.Audio.AudioColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MUSIC + "/JamPadRecords"
                )
            }
            try {
                val dst =
                    activity.contentResolver.insert(
                        if (Build.VERSION.SDK_INT >= 29) MediaStore.Audio.Media.getContentUri(
                            "external"
                        ) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                // A null Uri or stream skips both the write and the toast, but the activity is
                // still finished below.
                if (dst != null) {
                    val outStream: OutputStream? = activity.contentResolver.openOutputStream(dst)
                    if (outStream != null) {
                        // use closes both streams even when reading or writing throws.
                        outStream.use { out ->
                            FileInputStream(activity.audioFile!!).use { fis ->
                                val buffer = ByteArray(fis.available())
                                fis.read(buffer)
                                out.write(buffer)
                            }
                        }
                        Toast.makeText(
                            activity,
                            activity.getString(string.saved_to_scores),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } catch (e: Exception) {
                // Any failure during the insert or copy is recorded and printed, and the activity
                // is still marked saved and finished.
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        } else {
            // When storage is not mounted nothing is written, but the activity still finishes.
            FirebaseCrashlytics.getInstance().recordException(
                Exception("External storage is not writable")
            )
        }
        activity.saved = true
        activity.finish()
        return
    } else {
        // Returns without setting saved or finishing, so the activity stays open while the
        // permission request (code 112) is shown.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            112
        )
        return
    }
}
