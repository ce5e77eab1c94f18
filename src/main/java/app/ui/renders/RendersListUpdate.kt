/*
 * Shows loaded render files in the menu, or the empty placeholder when there are none.
 */
package app.ui.renders

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AudioFileAdapter
import java.io.File
import kotlin.jvm.internal.Ref

class RendersListUpdate(
    private val binding: MenuViews,
    private val renders: Ref.ObjectRef<Array<File>?>,
) {
    fun update() {
        // The recycler is child 0 and the placeholder is child 1 of the FrameLayout at index 1 of
        // views; a different child order breaks these casts.
        val recycler = (binding.views[1] as FrameLayout)[0] as RecyclerView
        val empty = (binding.views[1] as FrameLayout)[1]
        val localRenders = renders.element

        if (localRenders != null && localRenders.isNotEmpty()) {
            recycler.visibility = View.VISIBLE
            empty.visibility = View.GONE

            val adapter = recycler.adapter as AudioFileAdapter
            adapter.files = mutableListOf(*localRenders)
            adapter.notifyDataSetChanged()
        } else {
            // INVISIBLE keeps the recycler's layout space while the placeholder is shown. Unlike
            // RendersListRefresh, a null or empty result here switches to the placeholder.
            recycler.visibility = View.INVISIBLE
            empty.visibility = View.VISIBLE
        }
    }
}
