// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), RewardedAdLoadCallback:
// what RewardedAd.load answers (ads/AdMobRewarded).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
