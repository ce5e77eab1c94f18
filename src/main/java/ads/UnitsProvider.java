/*
 * Maps each AdType to one of four units and hands showing over to AdsShowing. getAd picks the
 * unit, and show and showWithResult both pass getAd's unit to AdsShowing.show, so the two behave
 * the same. preload requests both full-screen units at once and joins their answers.
 */
package ads;

import android.app.Activity;
import app.core.FullscreenActivity;
import app.callbacks.ActionCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * What both ad networks' providers do with their units: rewarded placements share one rewarded unit,
 * full-screen placements one interstitial unit, and each banner placement has its own banner.
 */
abstract class UnitsProvider extends AdProvider {
    public final AdUnit rewarded;
    public final AdUnit interstitial;
    public final BannerProvider bannerMain;
    public final BannerProvider bannerMenu;

    UnitsProvider(AdUnit rewarded, AdUnit interstitial, BannerProvider bannerMain, BannerProvider bannerMenu) {
        this.rewarded = rewarded;
        this.interstitial = interstitial;
        this.bannerMain = bannerMain;
        this.bannerMenu = bannerMenu;
    }

    @Override
    public AdUnit getAd(AdType adType) {
        Intrinsics.checkNotNullParameter(adType, "type");
        // Every AdType not listed below falls through to the shared interstitial.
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
    public void preload(FullscreenActivity activity, kotlin.jvm.functions.Function0 onLoaded) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AdUnit[] units = {interstitial, rewarded};
        // A one-element array lets the lambdas count down. With two units, the first answer drops
        // it to 1 and the second to 0, which runs onLoaded. If a unit never answers its load
        // callback, onLoaded does not run.
        int[] pending = {units.length};
        for (AdUnit unit : units) {
            unit.load(activity, (Function1) loaded -> {
                // Both true and false answers count, so onLoaded runs after two failures as well.
                if (--pending[0] == 0 && onLoaded != null) {
                    onLoaded.invoke();
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void show(AdType adType, Activity activity, Function1 onClosed) {
        AdsShowing.show(getAd(adType), activity, onClosed);
    }

    @Override
    public void showWithResult(AdType adType, Activity activity, Function1 onResult) {
        AdsShowing.show(getAd(adType), activity, onResult);
    }
}
