/*
 * Receives the outcome of one Yandex rewarded load request. On success it stores the ad and
 * attaches a RewardedEventListener with the same context, and on failure it logs the error and
 * drops any held ad. In both cases it reports to the load callback and then detaches itself from
 * the loader.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedLoadListener implements RewardedAdLoadListener {
    public final RewardedAdUnit adUnit;
    public final RewardedAdLoader loader;
    public final Context context;

    public RewardedLoadListener(RewardedAdUnit adUnit, RewardedAdLoader loader, Context context) {
        this.adUnit = adUnit;
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        Intrinsics.checkNotNullParameter(error, "p0");
        adUnit.isShowing = false;
        Log.e("YandexAds_Rewarded", error.getCode() + " " + error.getDescription());
        // The callback sees false while a previously held ad may still be set, because the ad is
        // dropped only after the callback returns.
        CallbackClearer callback = adUnit.loadCallback;
        if (callback != null) {
            callback.invoke(false);
        }
        adUnit.setLoadCallback(null);
        loader.setAdLoadListener(null);
        RewardedAd rewardedAd = adUnit.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setAdEventListener(null);
        }
        adUnit.rewardedAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
        adUnit.isShowing = false;
        // The ad and its event listener are in place before the callback runs, so code run by the
        // callback can show the ad at once.
        adUnit.rewardedAd = rewardedAd;
        Log.d("YandexAds_Rewarded", "Ad was loaded.");
        RewardedAd ra = adUnit.rewardedAd;
        Intrinsics.checkNotNull(ra);
        ra.setAdEventListener(new RewardedEventListener(adUnit, context));
        CallbackClearer callback = adUnit.loadCallback;
        if (callback != null) {
            callback.invoke(true);
        }
        adUnit.setLoadCallback(null);
        // This leaves the loader without a listener, so the next load has to attach a new one.
        loader.setAdLoadListener(null);
    }
}
