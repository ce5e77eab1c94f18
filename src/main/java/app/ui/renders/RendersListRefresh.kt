/*
 * Shows a list of render files in a RecyclerView whose adapter must be an AudioFileAdapter.
 */
package app.ui.renders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AudioFileAdapter
import java.io.File
import kotlin.jvm.internal.Ref

class RendersListRefresh(
    private val renders: Ref.ObjectRef<Array<File>?>,
    private val list: RecyclerView,
    private val emptyView: View,
) {
    fun refresh() {
        val localRenders = renders.element
        // On null or empty input it returns early, so whatever the list and empty view showed
        // before stays as it was.
        if (localRenders == null || localRenders.isEmpty()) return

        list.visibility = View.VISIBLE
        emptyView.visibility = View.GONE

        val adapter = list.adapter as AudioFileAdapter
        // The adapter gets a fresh mutable list copied from the array, followed by a full data-set
        // refresh.
        adapter.files = mutableListOf(*localRenders)
        adapter.notifyDataSetChanged()
    }
}
