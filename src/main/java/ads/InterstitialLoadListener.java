/*
 * Receives the outcome of one Yandex interstitial load request. It stores or discards the ad,
 * reports true or false to the unit's pending load callback, and then detaches itself from the
 * loader, so a later request has to attach its own listener.
 */
package ads;

import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadListener implements InterstitialAdLoadListener {
    public final InterstitialAdUnit adUnit;
    public final InterstitialAdLoader loader;

    public InterstitialLoadListener(InterstitialAdUnit adUnit, InterstitialAdLoader loader) {
        this.adUnit = adUnit;
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        Intrinsics.checkNotNullParameter(error, "p0");
        Log.d("YandexAds_Interstitial", error.getCode() + " " + error.getDescription());
        // The callback runs before the ad is dropped, so during the callback isLoaded can still
        // see a previously held ad; afterwards the unit holds no ad.
        adUnit.isShowing = false;
        CallbackClearer callback = adUnit.loadCallback;
        if (callback != null) {
            callback.invoke(false);
        }
        adUnit.setLoadCallback(null);
        loader.setAdLoadListener(null);
        InterstitialAd interstitialAd = adUnit.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
        }
        adUnit.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        adUnit.isShowing = false;
        // The ad is stored and given its event listener before the callback fires, so a callback
        // that shows the ad at once finds it ready and wired.
        adUnit.interstitialAd = interstitialAd;
        Log.i("YandexAds_Interstitial", "onAdLoaded.");
        InterstitialAd ia = adUnit.interstitialAd;
        Intrinsics.checkNotNull(ia);
        ia.setAdEventListener(new InterstitialEventListener(adUnit));
        CallbackClearer callback = adUnit.loadCallback;
        if (callback != null) {
            callback.invoke(true);
        }
        adUnit.setLoadCallback(null);
        loader.setAdLoadListener(null);
    }
}
