/*
 * A Yandex rewarded ad unit that counts as loaded while it holds a RewardedAd. Load posts a
 * request to the UI thread unless an ad is already held. Show either displays the held ad, with
 * the close callback stored for the event listener, or reports false at once.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.yandex.mobile.ads.rewarded.RewardedAd;

import app.tasks.ActionRunnable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdUnit extends AdUnit {
    public boolean isShowing;
    public RewardedAd rewardedAd;
    public long lastShownTime;
    public long loadStartTime;

    public RewardedAdUnit(String adUnit) {
        super(adUnit, "demo-rewarded-yandex");
    }

    @Override
    public long getLastShownTime() {
        return lastShownTime;
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    public void load(Activity activity, Function1 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        setLoadCallback(callback);
        if (!isLoaded()) {
            Context context = activity.getApplicationContext();
            activity.runOnUiThread(new ActionRunnable(this, 13, context));
        } else {
            // With an ad already held, the stored callback gets true at once, and CallbackClearer
            // empties the slot as it runs.
            CallbackClearer cb = loadCallback;
            if (cb != null) {
                cb.invoke(true);
            }
        }
    }

    public void show(Activity activity, Function1 onClosed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (isLoaded()) {
            // The callback is registered before the ad is shown, so RewardedEventListener can find
            // it when the ad reports a reward, a dismissal or a failure.
            setShowCallback(onClosed);
            RewardedAd ra = rewardedAd;
            Intrinsics.checkNotNull(ra);
            ra.show(activity);
        } else {
            Log.d("YandexAds_Rewarded", "The rewarded ad wasn't ready yet.");
            // Without an ad the callback is invoked directly rather than stored, and no load is
            // started here.
            if (onClosed != null) {
                onClosed.invoke(false);
            }
        }
    }
}
