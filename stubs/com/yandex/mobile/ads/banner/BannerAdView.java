// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): the banner view, as
// ads/YandexBannerAdapter uses it. No network: loadAd fills the view with a blank ad (a plain View of the set
// size) and tells the listener on the main looper; without an ad unit id the load fails.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MainThread;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MainThread.post(() -> {
            BannerAdEventListener target = listener;
            if (destroyed || target == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                target.onAdFailedToLoad(new AdRequestError(2, "Ad unit id is not set"));
                return;
            }
            removeAllViews();
            View blank = new View(getContext());
            int width = adSize != null ? adSize.getWidth() : LayoutParams.MATCH_PARENT;
            int height = adSize != null ? adSize.getHeight() : LayoutParams.WRAP_CONTENT;
            addView(blank, new LayoutParams(width, height));
            target.onAdLoaded();
            target.onImpression(new ImpressionData());
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
