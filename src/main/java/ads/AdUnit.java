/*
 * Base for one loadable ad, holding its unit id and at most one pending load callback and one
 * pending show callback, each wrapped in a CallbackClearer that empties its own slot before
 * forwarding the result.
 */
package ads;

import android.app.Activity;
import kotlin.jvm.functions.Function1;

public abstract class AdUnit {
    public final String adUnitId;
    public CallbackClearer loadCallback;
    public CallbackClearer showCallback;
    
    public AdUnit(String adUnitId, String adUnitIdYandexTest) {
        this.adUnitId = adUnitId;
    }
    
    public abstract long getLastShownTime();
    
    public abstract boolean isLoaded();
    
    public abstract void load(Activity activity, Function1 callback);
    
    public void setShowCallback(Function1 onClosed) {
        // Null empties the slot, and a new callback replaces an earlier one without invoking it.
        showCallback = (onClosed != null) ? new CallbackClearer(this, onClosed, 1) : null;
    }
    
    public void setLoadCallback(Function1 onLoadedChanged) {
        loadCallback = (onLoadedChanged != null) ? new CallbackClearer(this, onLoadedChanged, 0) : null;
    }
}
