/*
 * Lists the internal audio directory on the caller's dispatcher, newest first, then switches to
 * the main thread and passes the result to RendersListUpdate.
 */
package app.ui.renders

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAudioFilesCoroutine(
    private val host: MenuViews,
) {
    suspend fun load() {
        val filesDir = File(host.views[1].context.filesDir, "audio")
        val localRenders = Ref.ObjectRef<Array<File>?>()
        // If the directory is missing, the holder stays null and the update shows the empty view.
        if (filesDir.exists()) {
            val files = filesDir.listFiles()
            // Sorting is skipped when there are zero or one files.
            if (files != null && files.size > 1) {
                files.sortByDescending { it.lastModified() }
            }
            localRenders.element = files
        }

        withContext(Dispatchers.Main) {
            RendersListUpdate(host, localRenders).update()
        }
    }
}
