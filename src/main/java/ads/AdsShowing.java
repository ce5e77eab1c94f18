package ads;

import android.app.Activity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * How both providers show a placement's unit. A banner is loaded into its view. A full-screen unit
 * is shown when it holds an ad, otherwise it is loaded first and shown once loaded; a failed load
 * reports false. After a full-screen ad closes the unit loads the next ad. The callback gets what
 * the unit reports: true for a dismissed interstitial or a granted reward.
 */
final class AdsShowing {
    private AdsShowing() {
    }

    static void show(AdUnit unit, Activity activity, Function1 onResult) {
        if (unit instanceof BannerProvider) {
            unit.load(activity, onResult);
            return;
        }
        Function1 thenReload = (Function1) result -> {
            if (onResult != null) {
                onResult.invoke(result);
            }
            unit.load(activity, null);
            return Unit.INSTANCE;
        };
        if (unit.isLoaded()) {
            showLoaded(unit, activity, thenReload);
        } else {
            unit.load(activity, (Function1) loaded -> {
                if (Boolean.TRUE.equals(loaded)) {
                    showLoaded(unit, activity, thenReload);
                } else if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            });
        }
    }

    private static void showLoaded(AdUnit unit, Activity activity, Function1 onResult) {
        if (unit instanceof RewardedAdUnit) {
            ((RewardedAdUnit) unit).show(activity, onResult);
        } else if (unit instanceof InterstitialAdUnit) {
            ((InterstitialAdUnit) unit).show(activity, onResult);
        } else if (unit instanceof AdMobInterstitial) {
            ((AdMobInterstitial) unit).show(activity, onResult);
        } else if (unit instanceof AdMobRewarded) {
            ((AdMobRewarded) unit).show(activity, onResult);
        }
    }
}
