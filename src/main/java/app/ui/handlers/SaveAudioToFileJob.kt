/*
 * Exports the current audio as an MP3. Audio is first rendered into a temp file, and the ready
 * state is posted on Main. With a name given and no existing target, it builds a unique
 * timestamped file in the output directory and copies a cover from the pack's save file. It then
 * writes the temp audio there, tagged with album and track number when tagging succeeds and copied
 * plain otherwise. Finally it runs saveAudioFileJob.
 */
package app.ui.handlers

import android.util.Log
import app.audio.Mp3Tagger
import app.tags.MetaRequest
import app.tags.Mp3File
import com.calnebex.jampad.activities.SaveAudioFileActivity
import com.calnebex.jampad.data.Audio
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveAudioToFileJob(activity: SaveAudioFileActivity, name: String?) {
    // Each save renders into the same tmp.mp3 in the app's files directory, which is deleted after
    // a successful export.
    val tmpFile = File(activity.filesDir, "tmp.mp3")
    val success = Audio.INSTANCE.saveToFile(tmpFile.absolutePath)
    val saveJob = activity.savingInProgress
    // Rendering has returned by now, so the activity's in-progress job is cancelled before the
    // ready state is posted.
    saveJob?.cancel()
    withContext(Dispatchers.Main){
        SaveAudioFileReadyCoroutine(success, activity, null).invokeSuspend(Unit)
    }
    // A null name means no export: the activity closes right after the ready step.
    if (name == null) {
        activity.finish()
        return
    }
    // If this activity already has an existing audio file, nothing more is written and
    // saveAudioFileJob is not reached.
    if (activity.audioFile != null && activity.audioFile!!
            .exists()
    ) {
        return
    }
    // Example: name "Beat" at 14:05 on 3 March gives "Beat 14-05 03Mar".
    val format =
        SimpleDateFormat("HH-mm ddMMM", Locale.ENGLISH)
    val dateString = format.format(
        Calendar.getInstance()
            .getTime()
    )
    var fileName = name + " " + dateString

    val outputDirectory = activity.outputDirectory



    // outputDirectory.value must hold a File, or the cast throws.
    activity.audioFile = File(outputDirectory.value as File, fileName + ".mp3")
    var i = 1
    // Add a counter to the name until no file with that name exists
    while (activity.audioFile!!.exists()) {
        // Each retry passes the already changed fileName and the next counter (1, 2, ...) until a
        // free .mp3 name turns up.
        fileName = activity.withCounterSuffix(i++, fileName)
        activity.audioFile = (
            File(
                outputDirectory.value as File,
                fileName + ".mp3"
            )
        )
    }

    if (activity.audioFile != null) {
        val context = activity.applicationContext
        // The same millisecond value names the cover file and becomes the track_number tag.
        val number = System.currentTimeMillis()
        val pack = activity.pack!!
        val frontCover = pack.getFile(context, number.toString())
        pack.saveFile.getFile(context).copyTo(
            frontCover
        )

        val audioFile = activity.audioFile!!
        var mp3File: Mp3File? = null

        try {
            // Tags are written only when the temp file exists and ends in .mp3. Otherwise mp3File
            // stays null and the untagged audio is copied as it is.
            if ((tmpFile.exists()) && (tmpFile.name.lowercase().endsWith(".mp3"))) {
                val frames = Mp3Tagger.readFrames(tmpFile)
                // The second argument tells readTag whether any frames were found.
                val tag = Mp3Tagger.readTag(tmpFile, frames != null)

                mp3File = Mp3File.create(
                    frames,
                    tag,
                    tmpFile.name,
                    tmpFile.parentFile.name
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (mp3File == null) {
            Log.i("NULL", "NULL")
            // With no tag data, the temp audio is copied as is, overwriting the target.
            if (tmpFile.exists()) try { tmpFile.copyTo(audioFile, true) } catch (io: IOException) { io.printStackTrace() }
        } else {
            val metaRequest = MetaRequest(fileName)
            metaRequest.put("album", name)
            metaRequest.put("track_number", number)
            try {
                // If tagged writing fails for any reason, the untagged audio is copied instead.
                Mp3Tagger.writeTagged(tmpFile, audioFile, mp3File, metaRequest)
            } catch (e: Exception) {
                e.printStackTrace()
                try { tmpFile.copyTo(audioFile, true) } catch (io: IOException) { io.printStackTrace() }
            }
        }

        // The temp file is removed on both paths, whether tagged or not.
        tmpFile.delete()
    }

    saveAudioFileJob(activity)
    return
}
