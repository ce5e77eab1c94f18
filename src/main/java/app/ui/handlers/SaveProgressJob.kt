/*
 * Polls the engine's save progress. It acts only when the value differs from the last one kept in
 * the shared IntRef. It then stores the new value and posts it, with fireItSize, through
 * SaveAudioFileProgressCoroutine on Main.
 */
package app.ui.handlers

import com.calnebex.jampad.activities.SaveAudioFileActivity
import com.calnebex.jampad.data.Audio
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveProgressJob(
    lastProgress: Ref.IntRef,
    saveAudioFileActivity: SaveAudioFileActivity,
    fireItSize: Int
){

    val progress: Int = Audio.INSTANCE.getSaveProgress()
    // Example: last 40 and progress still 40 posts nothing; progress 45 posts 45.
    if (lastProgress.element == progress) return
    lastProgress.element = progress
    withContext(Dispatchers.Main){
        SaveAudioFileProgressCoroutine(saveAudioFileActivity, progress, fireItSize, null).invokeSuspend(Unit)
    }

}
