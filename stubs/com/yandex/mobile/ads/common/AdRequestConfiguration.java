// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): the full-screen ad
// request (AdRequestConfiguration.Builder(adUnitId).build()) used by app/tasks/ActionRunnable.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    private final String adUnitId;

    AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
