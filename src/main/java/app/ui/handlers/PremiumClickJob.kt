/*
 * Handles a tap on the premium purchase button. The selected plan picks a subscription offer from
 * the current billing state. A click event named after that offer is logged and tracked. The
 * billing flow is then launched from the view's activity. After a fixed pause, the premium views
 * are refreshed on the main thread.
 */
package app.ui.handlers

import android.app.Activity
import android.util.Log
import android.view.View
import app.BillingFlowLauncher
import app.analytics.AdTracker
import app.analytics.AnalyticsEvent
import app.tasks.AppContextHolder
import util.EnumUtils
import com.calnebex.jampad.JamPad
import com.calnebex.jampad.activities.PremiumActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun premiumClickJob(premiumActivity: PremiumActivity, view: View?) {
    val context= JamPad.getAppContext()
    // In tutorial mode the screen just closes, with no tracking or billing.
    if(AppContextHolder.isTutorialMode()) {
        premiumActivity.finish()
        return
    }

    val binding = premiumActivity.binding
    val selectIndex: Int = binding.planSelector.getSelectIndex()
    val readyBillingState = PremiumActivity.getSubscriptionState()
    // Index 0 uses the week trial offer when it has offer details and falls back to the plain week
    // offer otherwise; index 1 picks the month offer, and any other index the year offer.
    val offer = when (selectIndex) {
        0 -> {
            if (readyBillingState.weekPremiumTrial.offerDetails != null) {
                readyBillingState.weekPremiumTrial
            } else {
                readyBillingState.weekPremium
            }
        }

        1 -> readyBillingState.monthPremium
        else -> readyBillingState.yearPremium
    }

    // The event name is the base event plus "_" and the offer name. Trial-eligible users get the
    // subs_click_pre_tutor base; all others get subs_click.
    if (premiumActivity.isTrialEligible) {
        val fireEvent = AnalyticsEvent.subs_click_pre_tutor.toString() + "_" + offer.name
        Log.i("Analytics_Events", EnumUtils.describe(fireEvent))
        AdTracker.clientInstance[0].track(premiumActivity.applicationContext, fireEvent)
    } else {
        val fireEvent = AnalyticsEvent.subs_click.toString() + "_" + offer.name
        Log.i("Analytics_Events", EnumUtils.describe(fireEvent))
        AdTracker.clientInstance[0].track(premiumActivity.applicationContext, fireEvent)
    }
    // The view must be non-null and hosted in an Activity, because the cast and !! both throw
    // otherwise.
    val launcher = BillingFlowLauncher(
        view!!.getContext() as Activity,
        offer.product, offer.product.billingData
    )
    // The offer token is null when the chosen offer has no offer details.
    launcher.offerToken = offer.offerDetails?.offerToken
    launcher.launchBillingFlow()
    // After five seconds, PremiumViewsCoroutine is run on Main to redraw the views.
    delay(5000L)
    withContext(Dispatchers.Main){
        PremiumViewsCoroutine(premiumActivity, null).invokeSuspend(Unit)
    }
}
