// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), RewardedAd, as
// ads/AdMobRewarded uses it: load(context, adUnitId, request, callback) gives a blank ad on the main looper (no
// network), setFullScreenContentCallback, show(activity, rewardListener) covers the activity with a blank view
// and closes it: shown and impression, then on closing the reward (one) and dismissed, each posted to the main
// looper. An ad shows once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback callback;
    private boolean shown;

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, E1.g_2 request, RewardedAdLoadCallback loadCallback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is not set"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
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
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
