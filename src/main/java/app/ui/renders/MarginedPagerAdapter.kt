/*
 * A RecyclerView adapter for a fixed two-page pager whose pages carry static content. Each page is
 * inflated from one of two layouts, given full-size layout params with horizontal margins, and
 * sent to the menu click handler with code 10.
 */
package app.ui.renders

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PlainViewHolder
import app.ui.handlers.MenuClickListener

class MarginedPagerAdapter(
    private val margin: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 2

    /**
     * Each position is its own view type, so position 0 and position 1 each get their own layout.
     */
    override fun getItemViewType(position: Int): Int = position % 2

    /**
     * Binding does nothing because the inflated layouts already hold everything each page shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutResId = if (viewType == 0) 2131558486 else 2131558487
        val item = View.inflate(parent.context, layoutResId, null) as RelativeLayout
        // The margin is set on both the start and end sides, so neighbouring pages are inset by
        // the same amount.
        item.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            marginStart = margin
            marginEnd = margin
        }
        item.gravity = 1
        item.setOnClickListener(MenuClickListener(10))
        return PlainViewHolder(item)
    }
}
