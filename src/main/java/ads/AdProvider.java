/*
 * Defines what AdManager dispatches through: finding an ad unit by type, preloading with a
 * completion callback, and showing an ad with either a close callback or a result callback.
 */
package ads;

import android.app.Activity;
import app.core.FullscreenActivity;
import app.callbacks.ActionCallback;
import kotlin.jvm.functions.Function1;

public abstract class AdProvider {
    /**
     * AdManager.preload checks this flag, and when it is true the completion callback is invoked
     * directly instead of preloading.
     */
    public boolean enabled;
    
    public abstract AdUnit getAd(AdType uiAdType);
    
    public abstract void preload(FullscreenActivity activity, kotlin.jvm.functions.Function0 onLoaded);
    
    public abstract void show(AdType adType, Activity activity, Function1 onClosed);
    
    public abstract void showWithResult(AdType adType, Activity activity, Function1 onResult);
    
    public AdProvider(boolean enabled) {
        this.enabled = enabled;
    }

    public AdProvider() {
    }
}
