/*
 * Moves a ViewPager2 forward one page and reposts itself after delayMillis, so it keeps cycling
 * until its callbacks are removed from the pager.
 */
package app.ui.renders

import androidx.viewpager2.widget.ViewPager2

class AutoScrollRunnable(
    private val pager: ViewPager2,
    private val delayMillis: Long,
    private val mode: Int,
) : Runnable {
    override fun run() {
        // Mode 0 toggles between pages 0 and 1 (from 1 it goes to 0); any other mode wraps over
        // the adapter count, so with 4 items index 3 goes to 0.
        val targetIndex = when (mode) {
            0 -> (pager.currentItem + 1) % 2
            else -> (pager.currentItem + 1) % pager.adapter!!.itemCount
        }
        pager.currentItem = targetIndex
        pager.postDelayed(this, delayMillis)
    }
}
