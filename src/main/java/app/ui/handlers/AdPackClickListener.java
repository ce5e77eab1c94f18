/*
 * Premium users skip straight to the pack on either button. On the rewarded path the click is
 * logged first. A network check then gates a countdown timer and a rewarded ad, which is shown on
 * the current fullscreen activity and reports its result to a SwitchCallback bound to the pack.
 * Without a network only an error toast appears.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.AdPack;
import com.calnebex.jampad.components.TimeCounterLoader;

import app.billing.AppUtils;
import app.core.FullscreenActivity;
import app.core.SwitchCallback;
import app.tasks.AppContextHolder;
import ads.AdManager;
import ads.AdType;
import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import app.bindings.AdPackBinding;
import app.callbacks.ActionCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the ad pack screen: action 0 plays a rewarded ad, and any other value opens
 * the pack for premium users or otherwise calls AppHelpers.openPremiumOffer.
 */
public final class AdPackClickListener implements View.OnClickListener {
    public final int action;
    public final AdPack adPack;

    public AdPackClickListener(AdPack adPack, int i) {
        this.action = i;
        this.adPack = adPack;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AdPack adPack = this.adPack;
        switch (i) {
            case 0:
                boolean z = AdPack.viewsBound;
                Intrinsics.checkNotNullParameter(adPack, "this$0");
                AdTracker adTracker = AdTracker.INSTANCE;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The click is logged before the premium check, so premium users are counted too.
                adTracker.track(context, AnalyticsEvent.ad_rewarded_clicked);
                Context context2 = JamPad.appContext;
                if (AppContextHolder.isPremiumUnlocked()) {
                    adPack.launchPack();
                    return;
                }
                // Ad loading needs a connection. Offline, control drops to the toast below and no
                // view changes.
                if (AppUtils.isNetworkAvailable(adPack)) {
                    AdPackBinding adPackBinding = adPack.binding;
                    if (adPackBinding != null) {
                        // The ad button area is swapped for the timer: the timer layout appears
                        // and adLayout is hidden. The timer is started with 16 and the pack's
                        // scrollCallback, which it calls when it finishes.
                        adPackBinding.timerLayout.setVisibility(View.VISIBLE);
                        TimeCounterLoader timer = (TimeCounterLoader) adPackBinding.timer;
                        timer.getClass();
                        ActionCallback actionCallback = adPack.scrollCallback;
                        Intrinsics.checkNotNullParameter(actionCallback, "onFinish");
                        timer.start(16, actionCallback);
                        adPackBinding.adLayout.setVisibility(View.GONE);
                        AdManager adManager = AdManager.INSTANCE;
                        // FullscreenActivity.current is a static reference. It must be set before
                        // this click, or the not-null check throws.
                        FullscreenActivity current = FullscreenActivity.current;
                        Intrinsics.checkNotNull(current);
                        // A SwitchCallback with selector 1 and the pack receives the ad result.
                        // The timer is already running when the ad is requested.
                        adManager.showWithResult(AdType.Rewarded, current, new SwitchCallback(1, adPack));
                        return;
                    }
                    // Reached only when binding has not been set yet. It throws instead of
                    // returning.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Toast.makeText(view.getContext(), adPack.getText(R.string.error_network), 0).show();
                return;
            default:
                boolean z2 = AdPack.viewsBound;
                Intrinsics.checkNotNullParameter(adPack, "this$0");
                Context context3 = JamPad.appContext;
                // Same premium shortcut as action 0; otherwise AppHelpers.openPremiumOffer is called with the view's
                // context and true.
                if (AppContextHolder.isPremiumUnlocked()) {
                    adPack.launchPack();
                    return;
                } else {
                    AppHelpers.openPremiumOffer(view.getContext(), true);
                    return;
                }
        }
    }
}
