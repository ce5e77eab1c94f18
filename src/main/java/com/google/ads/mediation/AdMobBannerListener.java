package com.google.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.AdMobBannerAdapter;
import ads.CallbackClearer;

/**
 * The app's AdMob banner listener (filed under this package name): copies load results into the
 * adapter's isLoading and isLoaded flags and its pending load callback, as BannerEventListener does
 * for Yandex.
 */
public final class AdMobBannerListener extends AdListener {
    public final AdMobBannerAdapter adapter;
    public final View adView;

    public AdMobBannerListener(AdMobBannerAdapter adapter, View adView) {
        this.adapter = adapter;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // The banner becomes visible only after an ad has loaded.
        adView.setVisibility(View.VISIBLE);
        adapter.isLoaded = true;
        adapter.isLoading = false;
        CallbackClearer callback = adapter.loadCallback;
        if (callback != null) {
            callback.invoke(true);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        adapter.isLoading = false;
        adapter.isLoaded = false;
        CallbackClearer callback = adapter.loadCallback;
        if (callback != null) {
            callback.invoke(false);
        }
    }
}
