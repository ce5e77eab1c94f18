/*
 * Handles events from a shown Yandex interstitial. Dismissal and a failure to show both detach
 * this listener, drop the ad so isLoaded turns false, and report to the pending show callback:
 * true on dismissal, false on failure. The other events only reset isShowing.
 */
package ads;

import android.util.Log;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import app.tasks.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialEventListener implements InterstitialAdEventListener {
    public final InterstitialAdUnit adUnit;

    public InterstitialEventListener(InterstitialAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public void onAdClicked() {
        adUnit.isShowing = false;
    }

    @Override
    public void onAdDismissed() {
        adUnit.isShowing = false;
        // The dismissal time is stored before the callback runs, so code reacting to the close
        // already sees it.
        AppContextHolder.setLastInterstitialTime(System.currentTimeMillis());
        InterstitialAd interstitialAd = adUnit.interstitialAd;
        if (interstitialAd != null) {
            // Detaching the listener before dropping the reference stops the discarded ad from
            // sending further events here.
            interstitialAd.setAdEventListener(null);
        }
        adUnit.interstitialAd = null;
        // This path does not clear the slot explicitly; the CallbackClearer empties showCallback
        // itself when it is invoked.
        CallbackClearer callback = adUnit.showCallback;
        if (callback != null) {
            callback.invoke(true);
        }
        Log.d("YandexAds_Interstitial", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShow(AdError error) {
        Intrinsics.checkNotNullParameter(error, "p0");
        adUnit.isShowing = false;
        Log.d("YandexAds_Interstitial", "The ad failed to show.");
        InterstitialAd interstitialAd = adUnit.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
        }
        adUnit.interstitialAd = null;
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
        Log.d("YandexAds_Interstitial", "The ad was shown.");
        adUnit.isShowing = false;
    }
}
