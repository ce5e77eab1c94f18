/*
 * Runs SaveAudioFileNameCoroutine for the activity on the main dispatcher and waits until it
 * finishes.
 */
package app.ui.handlers

import com.calnebex.jampad.activities.SaveAudioFileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveAudioFileJob(saveAudioFileActivity: SaveAudioFileActivity){
    withContext(Dispatchers.Main){
        SaveAudioFileNameCoroutine(saveAudioFileActivity, null).invokeSuspend(Unit)
    }
}
