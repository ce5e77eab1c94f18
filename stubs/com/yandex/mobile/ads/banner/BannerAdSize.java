// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): the banner size
// (BannerAdSize.inlineSize(context, width, height) with its width and height in pixels), as
// ads/YandexBannerAdapter uses it. Width and height are taken as dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int width;
    private final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerAdSize inlineSize(Context context, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        return new BannerAdSize(Math.round(width * density), Math.round(height * density));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
