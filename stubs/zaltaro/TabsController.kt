// Stands in for DivKit's tabs controller (the part of DivTabs' binder that switches tabs) under the name
// zaltaro.TabsController: selecting a tab shows its page in the tabs' pager.
package zaltaro

import tabs.TabsView

class TabsController(private val view: TabsView) {
    fun selectTab(index: Int) {
        view.viewPager.currentItem = index
    }
}
