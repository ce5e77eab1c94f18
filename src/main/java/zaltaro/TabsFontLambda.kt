/*
 * A one-argument callback that takes a FontWeight, maps it through FontWeightMapper and sets it on
 * a TabTitleView. Kind 0 sets the inactive typeface and any other kind sets the active one. Both
 * branches of the public invoke cast the same way, so the real split happens in the private
 * overload.
 */
package zaltaro

import app.field.parse.FontWeight
import tabview.TabTitleView
import typeface.FontWeightMapper

class TabsFontLambda(view : TabTitleView, kind:Int) : (Any) -> Any {
    private val kind = kind
    private val view = view
    override operator fun invoke(value : Any) : Any {
        return when (kind) {
            0 -> {
                var divFontWeight = value
                invoke(divFontWeight as FontWeight)
            }
        else -> {
                var divFontWeight = value
                invoke(divFontWeight as FontWeight)
            }
    }
    }

    private fun invoke(divFontWeight: FontWeight){
        when (kind) {
            0 -> {
                view.setInactiveTypefaceType(FontWeightMapper.toTypefaceType(divFontWeight))
            }
            else -> {
            view.setActiveTypefaceType(FontWeightMapper.toTypefaceType(divFontWeight))
            }
        }
    }
}
