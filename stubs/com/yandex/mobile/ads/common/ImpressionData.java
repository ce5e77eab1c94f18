// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served by Maven Central): impression data, passed to
// onAdImpression/onImpression of the app's listeners (which ignore it).
package com.yandex.mobile.ads.common;

public class ImpressionData {
    public String getRawData() {
        return "{}";
    }
}
