/*
 * Handles a tap on one star of the rate dialog, with index counting from 0. It logs an analytics
 * event, fills that star and every star before it, and records the prompt as shown. A tap on the
 * fifth star or a later one starts the in-app review flow, whose listeners receive the dialog. A
 * lower rating closes the dialog after half a second.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.analytics.AdTracker
import app.analytics.AnalyticsEvent
import app.analytics.toLogString
import app.billing.AppFlags
import app.dialog.DialogBuilder
import com.google.android.gms.tasks.TaskExecutors
import com.calnebex.jampad.R
import com.calnebex.jampad.activities.MenuActivity

internal class RatingStarClickListener(
    private val activity: MenuActivity,
    private val index: Int,
    private val layout: LinearLayout,
    private val dialog: DialogBuilder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // For example, index 2 logs the app_rate event name followed by _3.
        val event = "%s_%s".format(AnalyticsEvent.app_rate.toString(), (index + 1).toString())
        Log.i("Analytics_Events", event.toLogString())
        AdTracker.trackers[0].logEvent(activity, event)
        for (i in index downTo 0) {
            val star = layout.getChildAt(i) as ImageView
            star.setImageResource(R.drawable.ic_baseline_star_24)
        }
        if (index >= 4) {
            AppFlags.rateShown.set(true)
            activity.reviewInfo?.let {
                val task = activity.reviewManager.launchReviewFlow(activity, it)
                task.addOnCompleteListener(
                    ReviewFlowCompleteListener(activity, dialog)
                )
                task.addOnFailureListener(
                    TaskExecutors.MAIN_THREAD,
                    ReviewFlowFailureListener(1, dialog)
                )
            } ?: dialog.dismiss()
        } else {
            AppFlags.rateShown.set(true)
            layout.postDelayed({
                dialog.dismiss()
            }, 500)
        }
    }
}
