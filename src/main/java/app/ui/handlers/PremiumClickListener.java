/*
 * Click handler for the premium screen, selected by action number. Action 0 logs a close event,
 * picking the tutorial variant when the activity is trial-eligible, and then finishes. Action 1
 * posts ActionRunnable selector 6 with the activity to the UI thread. Any other value hides and
 * disables the start button, shows the progress view, and launches premiumClickJob on the default
 * dispatcher; PremiumViewsCoroutine sets the same three views back.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;

import com.calnebex.jampad.activities.PremiumActivity;

import kotlinx.coroutines.Dispatchers;
import com.facebook.internal.AppHelpers;
import app.actions.ActionRunnable;
import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import app.bindings.PremiumBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumClickListener implements View.OnClickListener {
    public final int action;
    public final PremiumActivity premiumActivity;

    public PremiumClickListener(PremiumActivity premiumActivity, int i) {
        this.action = i;
        this.premiumActivity = premiumActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PremiumActivity premiumActivity = this.premiumActivity;
        switch (i) {
            case 0:
                int i2 = PremiumActivity.initTrigger;
                Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                // isTrialEligible only picks which analytics event is sent. The screen closes in
                // both cases.
                if (premiumActivity.isTrialEligible) {
                    AdTracker adTracker = AdTracker.INSTANCE;
                    Context applicationContext = premiumActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    adTracker.track(applicationContext, AnalyticsEvent.premium_close_tutorial);
                } else {
                    AdTracker adTracker2 = AdTracker.INSTANCE;
                    Context applicationContext2 = premiumActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                    adTracker2.track(applicationContext2, AnalyticsEvent.premium_close);
                }
                premiumActivity.finish();
                return;
            case 1:
                int i3 = PremiumActivity.initTrigger;
                Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                premiumActivity.runOnUiThread(new ActionRunnable(6, premiumActivity));
                return;
            default:
                int i4 = PremiumActivity.initTrigger;
                Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                // binding is read three times, and each read throws if it is null, so this branch
                // requires the binding to be set.
                PremiumBinding premiumBinding = premiumActivity.binding;
                if (premiumBinding != null) {
                    // The start button is hidden and made unclickable before the job starts, so
                    // further taps cannot reach it until the views are restored.
                    premiumBinding.startButton.setVisibility(View.INVISIBLE);
                    PremiumBinding premiumBinding2 = premiumActivity.binding;
                    if (premiumBinding2 != null) {
                        premiumBinding2.startButton.setClickable(false);
                        PremiumBinding premiumBinding3 = premiumActivity.binding;
                        if (premiumBinding3 != null) {
                            premiumBinding3.progressView.setVisibility(View.VISIBLE);
                            // The job runs on Dispatchers.getDefault(), off the main thread, and
                            // receives the activity and the clicked view.
                            AppHelpers.launch(premiumActivity, Dispatchers.getDefault(), (scope, cont) -> PremiumClickJobKt.premiumClickJob(premiumActivity, view, cont));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
