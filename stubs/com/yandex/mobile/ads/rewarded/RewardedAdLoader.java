// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): the rewarded loader, as
// app/tasks/ActionRunnable uses it. No network: loadAd gives the listener a blank ad on the main looper; without
// an ad unit id the load fails.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MainThread;

public class RewardedAdLoader {
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        MainThread.post(() -> {
            RewardedAdLoadListener target = listener;
            if (target == null) {
                return;
            }
            String adUnitId = configuration.getAdUnitId();
            if (adUnitId == null || adUnitId.isEmpty()) {
                target.onAdFailedToLoad(new AdRequestError(2, "Ad unit id is not set"));
            } else {
                target.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }
}
