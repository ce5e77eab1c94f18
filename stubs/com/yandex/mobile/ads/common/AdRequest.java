// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): the banner
// request (AdRequest.Builder().build()) used by ads/YandexBannerAdapter. Carries nothing.
package com.yandex.mobile.ads.common;

public class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
