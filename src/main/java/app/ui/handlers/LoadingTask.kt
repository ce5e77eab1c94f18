/*
 * Opens a pack's native data and its working project, then ends the loading activity with a
 * result. If the pack base fails to open, the pack's base and voice files are deleted, the pack is
 * removed from the downloaded set, the result is 0 (RESULT_CANCELED) and the activity finishes.
 * Otherwise the save file is prepared in one of three ways: an existing one is kept, a numbered
 * project is renamed onto it, or the pack's storage file is fetched if missing and copied to it.
 * The project is then opened and an audio player created. On success the task waits on one or two
 * activity locks and, if the activity is still active, sets -1 (RESULT_OK); if the player fails,
 * an error is shown and the result is cancelled.
 */
package app.ui.handlers

import app.analytics.AdTracker as MessageTracker
import app.billing.AppFlags
import com.calnebex.jampad.activities.LoadingActivity
import com.calnebex.jampad.data.NetMemory
import ads.AdManager
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadingTask(activity: LoadingActivity) {
    Runtime.getRuntime().gc()
    val basePath =
        activity.pack.baseFile.resolve(activity)
            .absolutePath
    val voicePath =
        activity.pack.voiceDir.resolve(activity)
            .absolutePath
    val importPath =
        activity.pack.importFile.resolve(activity)
            .absolutePath
    val opened = NetMemory.openPackBase(
        basePath, voicePath, importPath
    )
    if (!opened) {
        MessageTracker.show(
            activity.applicationContext,
            app.analytics.AnalyticsEvent.failed_to_load_pack
        )
        NetMemory.deleteNativeRefs()
        if (activity.pack.baseFile
                .resolve(activity)
                .exists()
        ) {
            activity.pack.baseFile
                .resolve(activity)
                .delete()
        }
        // Forget the pack so it is treated as not downloaded
        val downloadedPacks = AppFlags.downloadedPacks
        val packName = activity.pack.name
        // remove returns true only when the name was present, so storage is rewritten only when
        // the set changed.
        if (downloadedPacks.values().remove(packName)) {
            downloadedPacks.storage.save(downloadedPacks.values())
        }
        // The range 0..3 is inclusive, so four files are tried, each named by the voice path with
        // a digit appended, e.g. path + "2".
        for (i in 0..3) {
            val file = File(
                activity.pack.voiceDir.resolve(activity).absolutePath + i
            )
            if (file.exists()) {
                file.delete()
            }
        }
        activity.setResult(0)
        // The toast runs on the main thread and only while the activity is not paused; the
        // activity is finished either way.
        if (!activity.isPaused) {
            withContext(
                Dispatchers.Main
            ) {
                LoadingToastCoroutine(activity, null).invoke(this, null)
            }
        }
        LoadingActivity.finishActivity(activity)
        return
    }
    // A paused activity takes the else branch even when a save file exists; the copy there is then
    // skipped because the save file is already present.
    if (activity.pack.saveFile
            .resolve(activity)
            .exists() && !activity.isPaused
    ) {
        val openPack = activity.projectNumber
        // A positive project number selects the pack file named by that number, e.g. 7 gives "7",
        // and that file is renamed to the save file.
        if (openPack > 0L) {
            val project = activity.pack.getFile(
                activity, openPack.toString()
            )
            if (project.exists()) {
                project.renameTo(
                    activity.pack.saveFile
                        .resolve(activity)
                )
            }
        }
    } else {
        activity.loadProject = true
        if (!activity.pack
                .storage
                .resolveFile(activity)
                .exists()
        ) {
            // join suspends until the child loading job completes, so the existence check below
            // sees its result; if the file is still missing, no copy is made.
            launch { loadPackJob(activity) }.join()
        }
        if (activity.pack.storage
                .resolveFile(activity)
                .exists() && !activity.pack.saveFile
                .resolve(activity)
                .exists()
        ) {
            activity.pack.storage
                    .resolveFile(activity).copyTo(
                activity.pack.saveFile
                    .resolve(activity), true
            )
        }
    }
    NetMemory.openProject(
        activity.pack.saveFile
            .resolve(activity)
            .absolutePath
    )
    if (NetMemory.createAudioPlayer()) {
        // The tryLock results are ignored here and below, so loading continues after 5 or 6
        // seconds even if a lock was not taken.
        if (!(AdManager.isYandexEnabled() || AdManager.INSTANCE.enabled)) {
            activity.startLock
                .tryLock(5, TimeUnit.SECONDS)
        }
        activity.finishOnResume = true
        activity.adLock.tryLock(6, TimeUnit.SECONDS)
        // If the activity is finishing or paused, no result is set and finishActivity is not
        // called here.
        if (!activity.isFinishing &&
            !activity.isPaused
        ) {
            if (activity.openPack) {
                activity.startMainActivity()
            }
            activity.setResult(-1)
            LoadingActivity.finishActivity(activity)
        }
    } else {
        withContext(
            Dispatchers.Main
        ) {
            LoadingAudioErrorCoroutine(activity, null).invoke(this, null)
        }
        NetMemory.deleteNativeRefs()
        activity.setResult(0)
        LoadingActivity.finishActivity(activity)
    }
}
