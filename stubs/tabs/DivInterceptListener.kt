// Stands in for DivKit's touch-intercept listener of scrollable views (the one that keeps a nested scroll's
// gestures inside it) under the name tabs.DivInterceptListener.
package tabs

import android.view.MotionEvent
import android.view.View

fun interface InterceptTouchListener {
    /** Seen before the view's own intercept test; true takes the gesture. */
    fun onInterceptTouchEvent(target: View, event: MotionEvent): Boolean
}

/** Asks every parent not to intercept, so the view keeps its own gestures; it takes none away itself. */
object DivInterceptListener : InterceptTouchListener {
    override fun onInterceptTouchEvent(target: View, event: MotionEvent): Boolean {
        target.parent?.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
