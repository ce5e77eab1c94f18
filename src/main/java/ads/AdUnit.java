package ads;

import android.app.Activity;
import U6.l_2;

public abstract class AdUnit {
    public final String adUnitId;
    public CallbackClearer loadCallback;
    public CallbackClearer showCallback;
    
    public AdUnit(String adUnitId, String adUnitIdYandexTest) {
        this.adUnitId = adUnitId;
    }
    
    public abstract long getLastShownTime();
    
    public abstract boolean isLoaded();
    
    public abstract void load(Activity activity, l_2 callback);
    
    /**
     * Null clears the callback. The wrapper nulls this field before running the callback, so each
     * callback serves at most one event read through the field.
     */
    public void setShowCallback(l_2 onClosed) {
        showCallback = (onClosed != null) ? new CallbackClearer(this, onClosed, 1) : null;
    }
    
    public void setLoadCallback(l_2 onLoadedChanged) {
        loadCallback = (onLoadedChanged != null) ? new CallbackClearer(this, onLoadedChanged, 0) : null;
    }
}
