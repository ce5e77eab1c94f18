// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), InterstitialAd (obfuscated
// O1.a_2): b(context, adUnitId, request, callback) loads (no network: a blank ad, given to the callback on the
// main looper), c(callback) sets the full-screen content callback, show(activity) covers the activity with a
// blank view and closes it (shown and impression, then dismissed, each posted to the main looper). An ad shows
// once.
package O1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class a_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** load */
    public static void b(Context context, String adUnitId, E1.g_2 request, InterstitialAdLoadCallback loadCallback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is not set"));
            } else {
                loadCallback.onAdLoaded(new a_2(adUnitId));
            }
        });
    }

    /** setFullScreenContentCallback */
    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) {
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(shown ? "The ad was already shown" : "No activity");
                }
            });
            return;
        }
        shown = true;
        View blank = new View(activity);
        blank.setClickable(true);
        activity.addContentView(blank, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            MAIN.post(() -> {
                if (blank.getParent() instanceof ViewGroup) {
                    ((ViewGroup) blank.getParent()).removeView(blank);
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
