// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): a loaded interstitial, as
// the app's units use it (setAdEventListener, show(activity)). show covers the activity with a blank view, then
// closes it: onAdShown and onAdImpression, then onAdDismissed, each posted to the main looper. An ad shows once.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.view.View;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MainThread;

public class InterstitialAd {
    private final String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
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
                    listener.onAdDismissed();
                }
            });
        });
    }
}
