// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): a loaded rewarded ad, as
// the app's units use it (setAdEventListener, show(activity)). show covers the activity with a blank view, then
// closes it: onAdShown and onAdImpression, then, on closing, onRewarded (one reward) and onAdDismissed, each
// posted to the main looper. An ad shows once.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.view.View;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MainThread;

public class RewardedAd {
    private final String adUnitId;
    private RewardedAdEventListener listener;
    private boolean shown;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) {
            MainThread.post(() -> {
                if (listener != null) {
                    listener.onAdFailedToShow(new AdError(shown ? "The ad was already shown" : "No activity"));
                }
            });
            return;
        }
        shown = true;
        View blank = MainThread.cover(activity);
        MainThread.post(() -> {
            if (listener != null) {
                listener.onAdShown();
                listener.onAdImpression(new ImpressionData());
            }
            MainThread.post(() -> {
                MainThread.uncover(blank);
                if (listener != null) {
                    listener.onRewarded(new Reward(1, "reward"));
                }
                // A listener that detached itself when rewarded hears no dismissal.
                if (listener != null) {
                    listener.onAdDismissed();
                }
            });
        });
    }
}
