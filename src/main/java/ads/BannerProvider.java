/*
 * Adds what a banner needs on top of the ad unit contract: creating its view, laying it out in an
 * activity at a given width and height, checking readiness, refreshing, pausing and destroying it.
 */
package ads;

import android.content.Context;
import android.view.View;
import app.core.FullscreenActivity;

public abstract class BannerProvider extends AdUnit {
    public abstract void applyLayout(FullscreenActivity activity, int width, int height);
    
    public abstract View createView(Context context);
    
    public abstract void destroy();
    
    public abstract boolean isBannerReady();
    
    public abstract void pause();
    
    public abstract void refresh();
    
    public BannerProvider(String adUnitId, String adUnitIdYandexTest) {
        super(adUnitId, adUnitIdYandexTest);
    }
}
