// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), FullScreenContentCallback:
// what a shown interstitial reports (shown, impression, dismissed, failed to show).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(String message) {
    }

    public void onAdClicked() {
    }
}
