/*
 * A one-argument callback whose kind, fixed at construction, picks the TabsView change it makes.
 * Kind 0 ignores the value and calls update on zaltaRoAdapter if one is set. Kind 1 sets the
 * divider color from a Number, kind 2 shows or hides the divider from a Boolean, and other kinds
 * set or clear the pager's intercept listener. A value of the wrong type throws
 * ClassCastException.
 */
package zaltaro

import android.view.View
import tabs.TabsView
import tabs.DivInterceptListener

class TabsDividerLambda(view : TabsView, kind:Int) : (Any) -> Any {
    private val kind = kind
    private val view = view

    override operator fun invoke(value : Any) : Any {
    return when (kind) {
        0 -> {
            // Passing Unit resolves to the private invoke(Unit) overload, not back to this public
            // method.
            invoke(Unit)
        }
        1 -> {
            var it = value
            invoke((it as Number).toInt())
        }
        2 -> {
            var it = value
            invoke(it as Boolean)
        }
        else -> {
            var it = value
            invoke(it as Boolean)
        }
    }
    }
    private fun invoke(it: Unit){
        view.zaltaRoAdapter?.update()
    }

    private fun invoke(it : Int){
        view.divider.setBackgroundColor(it)
    }

    /**
     * Kinds 2 and above share this Boolean overload, so it checks kind again to choose between
     * divider visibility and touch interception.
     */
    private fun invoke(it : Boolean){
        when (kind) {
            2 -> {
                view.divider.visibility = if (it) View.VISIBLE else View.GONE
            }
            else -> {
                // True installs DivInterceptListener, and false removes any listener by passing
                // null.
                view.viewPager.setOnInterceptTouchEventListener(if (it) DivInterceptListener else null)
            }
        }
    }
}
