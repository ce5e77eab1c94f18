package ads;

import I6.z_2;
import U5.Z_2;
import U6.l_2;
import android.app.Activity;
import app.core.FullscreenActivity;
import app.callbacks.ActionCallback;

/**
 * Yandex Mobile Ads provider. Rewarded placements share one rewarded unit, full-screen placements
 * one interstitial unit, and each banner placement has its own banner. Unit ids are the Yandex demo
 * ids.
 */
public final class YandexAds extends AdProvider {
    public final RewardedAdUnit rewarded = new RewardedAdUnit("demo-rewarded-yandex");
    public final InterstitialAdUnit interstitial = new InterstitialAdUnit("demo-interstitial-yandex");
    public final BannerProvider bannerMain = new YandexBannerAdapter("demo-banner-yandex");
    public final BannerProvider bannerMenu = new YandexBannerAdapter("demo-banner-yandex");

    @Override
    public AdUnit getAd(AdType adType) {
        Z_2.k(adType, "type");
        switch (adType) {
            case Rewarded:
            case PaidPackRewarded:
            case GetGiftPack:
                return rewarded;
            case BannerMain:
                return bannerMain;
            case BannerMenu:
                return bannerMenu;
            default:
                return interstitial;
        }
    }

    /** Loads the interstitial and the rewarded ad; onLoaded runs once both have answered. */
    @Override
    public void preload(FullscreenActivity activity, ActionCallback onLoaded) {
        Z_2.k(activity, "activity");
        AdUnit[] units = {interstitial, rewarded};
        int[] pending = {units.length};
        for (AdUnit unit : units) {
            unit.load(activity, (l_2) loaded -> {
                if (--pending[0] == 0 && onLoaded != null) {
                    onLoaded.invoke();
                }
                return z_2.a;
            });
        }
    }

    @Override
    public void show(AdType adType, Activity activity, l_2 onClosed) {
        AdsShowing.show(getAd(adType), activity, onClosed);
    }

    @Override
    public void showWithResult(AdType adType, Activity activity, l_2 onResult) {
        AdsShowing.show(getAd(adType), activity, onResult);
    }
}
