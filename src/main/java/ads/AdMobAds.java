package ads;

import I6.z_2;
import U5.Z_2;
import U6.l_2;
import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import app.core.FullscreenActivity;
import app.callbacks.ActionCallback;

/**
 * AdMob provider. Rewarded placements share one rewarded unit, full-screen placements one
 * interstitial unit, and each banner placement has its own adaptive banner. Unit ids are Google's
 * public test ids.
 */
public final class AdMobAds extends AdProvider {
    /** Hashed ids of devices that get test ads and the consent debug settings. */
    public static final List<String> testDeviceIds = new ArrayList<>();

    public final AdMobRewarded rewarded = new AdMobRewarded("ca-app-pub-3940256099942544/5224354917");
    public final AdMobInterstitial interstitial = new AdMobInterstitial("ca-app-pub-3940256099942544/1033173712");
    public final BannerProvider bannerMain = new AdMobBannerAdapter("ca-app-pub-3940256099942544/6300978111");
    public final BannerProvider bannerMenu = new AdMobBannerAdapter("ca-app-pub-3940256099942544/6300978111");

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
