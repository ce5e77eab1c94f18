/*
 * Picks between two paths. If the loading activity is flagged to load a project, it opens the
 * pack's save file through NetMemory and closes the activity. Otherwise it hands the activity to
 * loadingTask on the given scope.
 */
package app.ui.handlers

import android.app.Activity.RESULT_OK
import com.calnebex.jampad.activities.LoadingActivity
import com.calnebex.jampad.data.NetMemory
import kotlinx.coroutines.CoroutineScope

suspend fun openProjectJob(loadingActivity: LoadingActivity, coroutineScope: CoroutineScope){
    if(loadingActivity.loadProject) {
        val absolutePath: String = loadingActivity.pack.saveFile.resolve(loadingActivity.applicationContext).absolutePath
        NetMemory.openProject(absolutePath)
        // The result is set before finishing so the calling screen receives RESULT_OK.
        loadingActivity.setResult(RESULT_OK)
        LoadingActivity.finishActivity(loadingActivity)
    } else {
        coroutineScope.loadingTask(loadingActivity)
    }
}
