/*
 * Shows Pack items in a RecyclerView as PackView cells, creating each cell in code and setting its
 * pack on bind. The attached RecyclerView is kept between the attach and detach callbacks so new
 * cells can take their default layout params from it.
 */
package app.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calnebex.jampad.components.packview.PackView
import com.calnebex.jampad.ext.Pack

class PackAdapter : RecyclerView.Adapter<PlainViewHolder>() {

    /**
     * Elements are untyped; onBindViewHolder casts each one to Pack, and getItemCount reads it, so
     * it must be set first.
     */
    lateinit var packs: List<*>

    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getItemCount(): Int {
        return packs.size
    }

    override fun onBindViewHolder(viewHolder: PlainViewHolder, position: Int) {
        viewHolder.itemView.also { packView ->
            packView as PackView
            packView.pack = packs[position] as Pack
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PlainViewHolder {
        return PlainViewHolder(PackView(viewGroup.context).apply {
            setDefaultLayoutParams(recyclerView)
        })
    }

}
