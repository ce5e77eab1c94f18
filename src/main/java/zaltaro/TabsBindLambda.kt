/*
 * A one-argument callback that ignores its argument and re-applies part of the model to the
 * TabsView. Kind 0 passes the divider params to D_2.l, and any other kind passes the title params
 * to D_2.q; both calls use the stored resolver.
 */
package zaltaro

import app.field.parse.ZaltaRoModel
import tabs.TabsView
import com.facebook.internal.D_2
import values.ExpressionProperty

class TabsBindLambda(view : TabsView, div : ZaltaRoModel, resolver : ExpressionProperty, kind:Int) : (Any) -> Any {
    private val kind = kind
    private val view = view
    private val div = div
    private val resolver = resolver
    override operator fun invoke(value : Any) : Any {
        return when (kind) {
            0 -> {
                applyDivider()
            }
        else -> {
                applyTitle()
            }
    }
    }

    private fun applyTitle(){
        D_2.q(view.titleLayout, div.titleParams, resolver)
    }

    private fun applyDivider(){
        D_2.l(view.divider, div.dividerParams, resolver)
    }
}
