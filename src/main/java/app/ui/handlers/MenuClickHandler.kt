/*
 * Handles one-argument callbacks for MenuActivity, with lambdaKind choosing the action. Kinds 0
 * and 1 pin a View, or its parent, so its bottom meets the top of menuBottomLayout, padding the
 * pager by both heights only for non-premium users. Kind 2 pads by banner plus view height, and
 * any other kind handles the rate dialog closing.
 */
package app.ui.handlers

import android.view.View
import android.view.ViewGroup
import app.billing.AppFlags
import app.dialog.AlertDialogWrapper
import app.tasks.AppContextHolder
import com.calnebex.jampad.activities.MenuActivity

internal class MenuClickHandler(
    val activity: MenuActivity,
    val lambdaKind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (lambdaKind) {
            0 -> {
                val view = p1 as View
                if (!AppContextHolder.isPremium()) {
                    activity.pagerAdapter.applyBottomPadding(view.height + activity.binding.menuBottomLayout.height)
                }
                // For example, a bottom layout at y 1800 and a view 150 tall give y 1650.
                view.y = activity.binding.menuBottomLayout.y - view.height
            }
            1 -> {
                val view = p1 as View
                if (!AppContextHolder.isPremium()) {
                    activity.pagerAdapter
                        .applyBottomPadding(activity.binding.menuBottomLayout.height + view.height)
                }
                with(view.parent as ViewGroup) {
                    y = activity.binding.menuBottomLayout.y - view.height
                }
            }
            2 -> {
                val view = p1 as View
                activity.pagerAdapter.applyBottomPadding(activity.bannerView.height + view.height)
            }
            else -> {
                val dialog = p1 as AlertDialogWrapper

                // The rating prompt counts as shown however the dialog was closed.
                AppFlags.rateShown.set(true)
                if (!AppContextHolder.isPremium() && !AppFlags.isGift.check()) {
                    activity.updatePackInfo()
                }
            }
        }
    }
}
