/*
 * Handles events from a shown Yandex rewarded ad. Reward, dismissal and failure to show each
 * detach the listener, drop the ad so isLoaded turns false, and pass a result to the show
 * callback: true only on reward, false on dismissal or failure. Because the reward path clears the
 * show callback, a dismissal that follows a reward finds no callback and reports nothing further.
 * The other events only reset isShowing.
 */
package ads;

import android.content.Context;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedEventListener implements RewardedAdEventListener {
    public final RewardedAdUnit adUnit;
    public final Context context;

    public RewardedEventListener(RewardedAdUnit adUnit, Context context) {
        this.adUnit = adUnit;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        adUnit.isShowing = false;
    }

    @Override
    public void onAdDismissed() {
        adUnit.isShowing = false;
        RewardedAd rewardedAd = adUnit.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setAdEventListener(null);
        }
        adUnit.rewardedAd = null;
        // A dismissal with no reward before it reaches the caller as false, the same result as a
        // failure to show.
        CallbackClearer callback = adUnit.showCallback;
        if (callback != null) {
            callback.invoke(false);
        }
        adUnit.setShowCallback(null);
    }

    @Override
    public void onAdFailedToShow(AdError error) {
        Intrinsics.checkNotNullParameter(error, "p0");
        adUnit.isShowing = false;
        RewardedAd rewardedAd = adUnit.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setAdEventListener(null);
        }
        adUnit.rewardedAd = null;
        CallbackClearer callback = adUnit.showCallback;
        if (callback != null) {
            callback.invoke(false);
        }
        adUnit.setShowCallback(null);
    }

    @Override
    public void onAdImpression(ImpressionData impressionData) {
        adUnit.isShowing = false;
    }

    @Override
    public void onAdShown() {
        adUnit.isShowing = false;
    }

    @Override
    public void onRewarded(Reward reward) {
        Intrinsics.checkNotNullParameter(reward, "p0");
        AdTracker tracker = AdTracker.INSTANCE;
        Intrinsics.checkNotNull(context);
        // The analytics event uses the context supplied at load time and is logged before the
        // caller learns of the reward.
        tracker.logEvent(context, AnalyticsEvent.ad_rewarded_showed);
        // Dropping the ad before the reward is reported makes isLoaded false, so the load that
        // follows the show requests a new ad.
        RewardedAd rewardedAd = adUnit.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setAdEventListener(null);
        }
        adUnit.rewardedAd = null;
        CallbackClearer callback = adUnit.showCallback;
        if (callback != null) {
            callback.invoke(true);
        }
        adUnit.setShowCallback(null);
        // The load callback is cleared too, so a callback from a load still pending when the
        // reward arrives is dropped without being invoked.
        adUnit.setLoadCallback(null);
        adUnit.isShowing = false;
    }
}
