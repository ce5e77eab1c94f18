/*
 * Receives the result of one interstitial load for its AdMobInterstitial. It writes the outcome
 * straight into the unit's public fields, which AdMobInterstitial.isLoaded and show then read.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Answers one AdMob interstitial load: stores the ad and reports to the unit's load callback once. */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobInterstitial adUnit;

    public InterstitialLoadCallback(AdMobInterstitial adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public void onAdLoaded(O1.a_2 ad) {
        Log.i("AdMobAds_Interstitial", "onAdLoaded.");
        // Cleared on both outcomes so that a later load is not blocked.
        adUnit.isLoading = false;
        adUnit.ad = ad;
        // The callback is read when the answer arrives, so it reaches whichever callback the unit
        // holds at that moment.
        CallbackClearer callback = adUnit.loadCallback;
        if (callback != null) {
            callback.invoke(true);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("AdMobAds_Interstitial", error.getCode() + " " + error.getMessage());
        adUnit.isLoading = false;
        // Emptying the slot keeps isLoaded false after a failure.
        adUnit.ad = null;
        CallbackClearer callback = adUnit.loadCallback;
        if (callback != null) {
            callback.invoke(false);
        }
    }
}
