// Stands in for DivKit's tabs layout (com.yandex.div.internal.widget.tabs.TabsLayout) under the name
// tabs.TabsView: a divider line over a pager of tab pages, with the adapter that fills the pager.
package tabs

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class TabsView(context: Context) : LinearLayout(context) {
    @JvmField val divider = View(context)
    @JvmField val viewPager = TabsPager(context)
    var zaltaRoAdapter: TabsAdapter? = null
        set(value) {
            field = value
            viewPager.adapter = value
        }

    init {
        orientation = VERTICAL
        addView(divider, LayoutParams.MATCH_PARENT, 1)
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }
}

/** The pager of tab pages; an intercept listener, when set, sees each touch before the pager does. */
class TabsPager(context: Context) : ViewPager(context) {
    private var interceptListener: InterceptTouchListener? = null

    fun setOnInterceptTouchEventListener(listener: InterceptTouchListener?) {
        interceptListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (interceptListener?.onInterceptTouchEvent(this, ev) == true) return true
        return super.onInterceptTouchEvent(ev)
    }
}

/** Pages the pager shows; update() reads them again from pages and redraws the pager. */
open class TabsAdapter(private val pages: () -> List<View>) : PagerAdapter() {
    private var current = pages()

    fun update() {
        current = pages()
        notifyDataSetChanged()
    }

    override fun getCount() = current.size
    override fun isViewFromObject(view: View, obj: Any) = view === obj
    override fun getItemPosition(obj: Any) = POSITION_NONE
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        current[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
