/*
 * Builds values on demand for MenuActivity, with methodKind choosing which: menu views, a sized
 * menu banner, the reverse_layout flag, the tutorial frame, a review manager, or the rate dialog.
 * Each kind casts or finds what it needs at call time, so it must run after the activity's views
 * and display state exist.
 */
package app.ui.handlers

import android.widget.LinearLayout
import ads.AdManager
import ads.AdType
import app.core.FullscreenActivity
import app.dialog.DialogBuilder
import app.ui.renders.MenuViews
import com.calnebex.jampad.R
import com.calnebex.jampad.activities.MenuActivity
import com.calnebex.jampad.components.TutorialFrameLayout
import ads.BannerProvider

internal class MenuLazyFactory(
    val activity: MenuActivity,
    val methodKind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (methodKind) {
            0 -> {
                MenuViews(activity)
            }
            1 -> {
                val bannerProvider =
                    AdManager.currentProvider().getAd(AdType.BannerMenu) as BannerProvider
                // Converts 85% of the display width to dp: 1080 px at 480 dpi gives 918 / 3 = 306.
                val d2w =
                    ((FullscreenActivity.current!!.displayStateLazy.value as android.util.Size).width * 0.85f) / (FullscreenActivity.current!!.getDisplayMetrics().densityDpi / 160f)
                val adWidth = d2w.toInt()
                // The banner height is a sixth of its width, or an eighth when menuLazy holds
                // true, so 306 gives 51 or 38.
                bannerProvider.applyLayout(
                    activity,
                    adWidth,
                    (if (activity.menuLazy.value as Boolean) {
                        (adWidth / 8f)
                    } else {
                        (adWidth / 6f)
                    }).toInt()
                )

                bannerProvider
            }
            2 -> {
                activity.resources.getBoolean(R.bool.reverse_layout)
            }
            3 -> {
                activity.findViewById<TutorialFrameLayout>(R.id.tutorialFrameLayout)
            }
            4 -> {
                // Falls back to the activity itself when no application context is attached.
                com.google.android.play.core.review.ReviewManagerFactory.create(
                    activity.applicationContext
                        ?: activity
                )
            }
            else -> {
                DialogBuilder(
                    activity.window.context,
                    R.layout.dialog_rate,
                    R.drawable.emoji
                ).apply dialog@{
                    // Closing the dialog in any way runs the last branch of MenuClickHandler.
                    setOnDismiss(MenuClickHandler(activity, 3))
                    // create() builds the dialog so its views exist, and a layout without
                    // starContainer throws here. Child i gets i as its index, so the listener
                    // knows which star it is.
                    create().findViewById<LinearLayout>(R.id.starContainer)!!.apply {
                        for (i in 0 until childCount) {
                            getChildAt(i).setOnClickListener(
                                RatingStarClickListener(
                                    activity,
                                    i,
                                    this,
                                    this@dialog
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
