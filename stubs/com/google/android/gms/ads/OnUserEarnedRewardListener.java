// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), OnUserEarnedRewardListener:
// called with the reward when a rewarded ad grants it (ads/AdMobRewarded).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
