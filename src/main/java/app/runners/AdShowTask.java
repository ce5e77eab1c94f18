package app.runners;

import android.app.Activity;
import android.util.Log;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import ads.InterstitialAdUnit;
import kotlin.jvm.functions.Function1;

/**
 * Shows a Yandex interstitial on the UI thread (type 13, the only type posted). With no ad held,
 * onClosed gets false at once; otherwise it is set as the unit's show callback before the ad shows,
 * so the event listener reports the dismissal to it.
 */
public final class AdShowTask implements Runnable {
    public final InterstitialAdUnit adUnit;
    public final Function1 onClosed;
    public final Activity activity;
    public final int type;

    public AdShowTask(InterstitialAdUnit adUnit, Function1 onClosed, Activity activity, int type) {
        this.adUnit = adUnit;
        this.onClosed = onClosed;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        InterstitialAd ad = adUnit.interstitialAd;
        if (ad == null) {
            Log.d("YandexAds_Interstitial", "The interstitial ad wasn't ready yet.");
            if (onClosed != null) {
                onClosed.invoke(false);
            }
            return;
        }
        adUnit.setShowCallback(onClosed);
        ad.show(activity);
    }
}
