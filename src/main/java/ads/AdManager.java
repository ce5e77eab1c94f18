package ads;

import android.app.Activity;
import app.core.FullscreenActivity;
import app.billing.AppUtils;
import app.callbacks.ActionCallback;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton that forwards every call to the provider picked by currentProvider.
 */
public final class AdManager extends AdProvider {
    public static boolean yandexEnabled;
    public static boolean configChecked;
    public static final AdManager INSTANCE = new AdManager();
    
    /**
     * currentProvider indexes this array, so the order must stay AdMob then Yandex.
     */
    public static final AdProvider[] providers = {
        new AdMobAds(),
        new YandexAds()
    };
    
    /**
     * Determine which provider to use.
     */
    public static AdProvider currentProvider() {
        // Index: 0 = AdMob, 1 = Yandex
        int providerIndex = isYandexEnabled() ? 1 : 0;
        return providers[providerIndex];
    }
    
    /**
     * Check if Yandex Ads should be enabled.
     * The result is decided once, as soon as a current activity is available.
     */
    public static boolean isYandexEnabled() {
        // Before any activity exists this returns false and checks again on the next call.
        if (!configChecked) {
            FullscreenActivity activity = FullscreenActivity.current;
            if (activity != null) {
                yandexEnabled = AppUtils.isRussianRegion(activity);
                configChecked = true;
            }
        }
        return yandexEnabled;
    }

    @Override
    public AdUnit getAd(AdType adType) {
        Intrinsics.checkNotNullParameter(adType, "type");
        return currentProvider().getAd(adType);
    }

    @Override
    public void preload(FullscreenActivity activity, kotlin.jvm.functions.Function0 onLoaded) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActionCallback callbackWrapper = new ActionCallback(11, onLoaded);
        // When enabled is true, onLoaded runs at once and nothing is preloaded. Otherwise the
        // provider gets FullscreenActivity.current, not the activity passed in.
        if (!enabled) {
            AdProvider provider = currentProvider();
            FullscreenActivity current = FullscreenActivity.current;
            Intrinsics.checkNotNull(current);
            provider.preload(current, callbackWrapper);
        } else {
            onLoaded.invoke();
        }
    }

    @Override
    public void show(AdType adType, Activity activity, Function1 onClosed) {
        Intrinsics.checkNotNullParameter(adType, "type");
        Intrinsics.checkNotNullParameter(activity, "activity");
        AdProvider provider = currentProvider();
        // Kind 0 forwards the Boolean to onClosed and tolerates a null onClosed.
        provider.show(adType, activity, new CallbackAdapter(0, onClosed));
    }

    @Override
    public void showWithResult(AdType adType, Activity activity, Function1 callback) {
        Intrinsics.checkNotNullParameter(adType, "type");
        Intrinsics.checkNotNullParameter(activity, "activity");
        AdProvider provider = currentProvider();
        provider.showWithResult(adType, activity, new CallbackAdapter(1, callback));
    }

    /**
     * Yandex's inline banner is sized to the screen by applyLayout, so it is laid out compact (wrapped, at the
     * bottom); AdMob's banner sits in a full-width strip.
     */
    public static boolean useCompactBanner() {
        return isYandexEnabled();
    }
}
