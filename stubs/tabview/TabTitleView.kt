// Stands in for DivKit's tab title view (com.yandex.div.internal.widget.tabs.TabView) under the name
// tabview.TabTitleView: a title text that shows one font weight while its tab is selected and another otherwise.
package tabview

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

class TabTitleView(context: Context) : TextView(context) {
    private var activeWeight = 700
    private var inactiveWeight = 400

    fun setActiveTypefaceType(weight: Int) {
        activeWeight = weight
        applyWeight()
    }

    fun setInactiveTypefaceType(weight: Int) {
        inactiveWeight = weight
        applyWeight()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyWeight()
    }

    private fun applyWeight() {
        typeface = Typeface.create(Typeface.DEFAULT, if (isSelected) activeWeight else inactiveWeight, false)
    }
}
