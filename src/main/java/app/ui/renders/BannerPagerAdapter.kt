/*
 * Supplies one full-size cover page per entry of PackCatalog.packs; the count and the binding read
 * that same list, so page n shows the pack at index n.
 */
package app.ui.renders

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PlainViewHolder
import app.billing.PackCatalog
import com.calnebex.jampad.components.packview.PackImageFrameLayout

/** The catalogue's banner carousel: one page per built-in pack of the catalogue, showing its cover. */
class BannerPagerAdapter(private val context: Context) : RecyclerView.Adapter<PlainViewHolder>() {
    override fun getItemCount(): Int = PackCatalog.packs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainViewHolder =
        PlainViewHolder(PackImageFrameLayout(context, null).apply {
            // Pages are built in code rather than inflated, so their size is set here to fill the
            // parent.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

    override fun onBindViewHolder(holder: PlainViewHolder, position: Int) {
        (holder.itemView as PackImageFrameLayout).pack = PackCatalog.packs[position]
    }
}
