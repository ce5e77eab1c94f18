// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), LoadAdError (code,
// message), given to the app's banner and interstitial load callbacks.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
