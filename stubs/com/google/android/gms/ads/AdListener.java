// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), AdListener: the banner
// listener class that the app's com.google.ads.mediation.AdMobBannerListener extends and E1.j_2.setAdListener takes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
