/*
 * Shows packs named by a PackTracker as PackView cells, looking each pack up by name in the
 * tracker's base catalog when its row is bound.
 */
package app.adapters

import app.billing.PackCatalog
import app.pack.PackTracker

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calnebex.jampad.components.packview.PackView

class PackListAdapter(@JvmField var packStore: PackTracker) : RecyclerView.Adapter<PlainViewHolder>() {

    var packNames: Array<String>

    init {
        // Names are copied once here; onBindViewHolder indexes this copy while getItemCount reads
        // packStore.names directly.
        packNames = packStore.names.map { it as String }.toTypedArray()
    }

    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return packStore.names.size
    }

    override fun onBindViewHolder(viewHolder: PlainViewHolder, position: Int) {
        viewHolder.itemView.also { packView ->
            packView as PackView
            // Assumes packStore.base is a PackCatalog; the cast throws otherwise.
            packView.pack = (packStore.base as PackCatalog).findPack(packNames[position])
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PlainViewHolder {
        return PlainViewHolder(PackView(viewGroup.context).apply {
            // Uses the RecyclerView stored in onAttachedToRecyclerView.
            setDefaultLayoutParams(recyclerView)
        })
    }

}
