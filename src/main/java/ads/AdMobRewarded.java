/*
 * Keeps at most one AdMob rewarded ad, loads it with RewardedAd.load and shows it. isLoading stops
 * a second request while one is in flight, and both load outcomes clear it before answering the
 * load callback. show takes the ad out of the slot before it plays, so isLoaded is false during
 * playback and the next load fetches a fresh ad. The earned reward, the dismissal and a failed
 * show all report through the show callback.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * AdMob rewarded slot. It counts as loaded while an ad is held. The show callback gets true when
 * the reward is earned and false when the ad closes or fails without one.
 */
public final class AdMobRewarded extends AdUnit {
    public boolean isLoading;
    public long lastShownTime;
    public RewardedAd ad;

    public AdMobRewarded(String adUnitId) {
        super(adUnitId, adUnitId);
    }

    @Override
    public long getLastShownTime() {
        return lastShownTime;
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    @Override
    public void load(Activity activity, Function1 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        setLoadCallback(callback);
        // An ad already held is answered true with no new request.
        if (isLoaded()) {
            CallbackClearer cb = loadCallback;
            if (cb != null) {
                cb.invoke(true);
            }
            return;
        }
        // A call during a load only updates the load callback above. The answer goes to whatever
        // loadCallback holds when the request ends.
        if (isLoading) {
            return;
        }
        isLoading = true;
        RewardedAd.load(activity.getApplicationContext(), adUnitId, new E1.g_2(new E1.f_2()), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd loaded) {
                Log.d("AdMobAds_Rewarded", "Ad was loaded.");
                isLoading = false;
                // The ad is stored before the callback runs, so a callback that shows at once
                // finds it.
                ad = loaded;
                CallbackClearer cb = loadCallback;
                if (cb != null) {
                    cb.invoke(true);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("AdMobAds_Rewarded", error.getCode() + " " + error.getMessage());
                isLoading = false;
                // A failure leaves the slot empty, so isLoaded stays false and the next load tries
                // again.
                ad = null;
                CallbackClearer cb = loadCallback;
                if (cb != null) {
                    cb.invoke(false);
                }
            }
        });
    }

    public void show(Activity activity, Function1 onClosed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        RewardedAd held = ad;
        if (held == null) {
            Log.d("AdMobAds_Rewarded", "The rewarded ad wasn't ready yet.");
            if (onClosed != null) {
                onClosed.invoke(false);
            }
            return;
        }
        // The slot is emptied before playback, so the ad can't be shown a second time from this
        // unit.
        ad = null;
        setShowCallback(onClosed);
        held.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Set only on dismissal; a failed show leaves the previous time.
                lastShownTime = System.currentTimeMillis();
                report(false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(String message) {
                // A failed show reports false, the same as closing without a reward.
                report(false);
            }
        });
        // The reward comes before the dismissal, so the show callback gets true once.
        held.show(activity, reward -> report(true));
    }

    private void report(boolean rewarded) {
        CallbackClearer cb = showCallback;
        if (cb != null) {
            cb.invoke(rewarded);
        }
    }
}
