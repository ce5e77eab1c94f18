/*
 * A Yandex interstitial ad unit that counts as loaded while it holds an InterstitialAd. Load and
 * show are posted to the UI thread as tasks, and the listeners fill and clear both the ad and the
 * callbacks.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import app.tasks.ActionRunnable;
import app.runners.AdShowTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdUnit extends AdUnit {
    public boolean isShowing;
    public long lastShownTime;
    public long loadStartTime;
    public InterstitialAd interstitialAd;

    public InterstitialAdUnit(String adUnitId) {
        super(adUnitId, "demo-interstitial-yandex");
    }

    @Override
    public long getLastShownTime() {
        return lastShownTime;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void load(Activity activity, Function1 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // When an ad is already held, the stored callback gets true at once; otherwise the request
        // runs on the UI thread with the application context.
        setLoadCallback(callback);
        if (!isLoaded()) {
            Context context = activity.getApplicationContext();
            activity.runOnUiThread(new ActionRunnable(this, 12, context));
        } else {
            CallbackClearer cb = loadCallback;
            if (cb != null) {
                cb.invoke(true);
            }
            setLoadCallback(null);
        }
    }

    public void show(Activity activity, Function1 onClosed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // No isLoaded check is made here; the show task receives this unit, the close callback and
        // the activity.
        activity.runOnUiThread(new AdShowTask(this, onClosed, activity, 13));
    }
}
