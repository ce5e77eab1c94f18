/*
 * Moves rendered files from the app's external music folder into the internal audio directory,
 * then lists that directory newest first and hands it to RendersListRefresh on the main thread.
 * Nothing is moved or listed unless the internal directory already exists.
 */
package app.ui.renders

import android.content.Context
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MigrateAudioFilesCoroutine(
    private val context: Context,
    private val list: RecyclerView,
    private val emptyView: View,
) {
    suspend fun migrate() {
        val filesDir = File(context.filesDir, "audio")
        val externalDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        val localRenders = Ref.ObjectRef<Array<File>?>()
        if (filesDir.exists()) {
            // Moves renders from the external music folder into internal storage
            if (externalDir != null && externalDir.exists()) {
                // Each file is copied with overwrite before it is deleted, so a same-named
                // internal file is replaced; if the copy throws, the source is not deleted and the
                // migration stops.
                externalDir.listFiles()?.forEach { renderFile ->
                    renderFile.copyTo(File(filesDir, renderFile.name), true)
                    renderFile.delete()
                }
            }

            val files = filesDir.listFiles()
            if (files != null && files.size > 1) {
                files.sortByDescending { it.lastModified() }
            }
            // If the listing fails, the holder stays null, and RendersListRefresh then leaves the
            // views unchanged.
            localRenders.element = files
        }

        withContext(Dispatchers.Main) {
            RendersListRefresh(localRenders, list, emptyView).refresh()
        }
    }
}
