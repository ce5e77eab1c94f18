// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), InterstitialAdLoadCallback:
// the load callback that O1.a_2.b(context, adUnitId, request, callback) answers (the app's InterstitialLoadCallback
// extends it).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(O1.a_2 ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
