/*
 * Builds a ViewSpec from an untyped view and two numbers truncated to Int, always with false.
 */
package app.view

import android.view.View

object ViewSpecFactory : (Any?, Any?, Any?) -> ViewSpec {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): ViewSpec {
        val view = p1 as View
        val padding = (p2 as Number).toInt()
        val offset = (p3 as Number).toInt()
        return ViewSpec(view, padding, offset, false)
    }

}
