// Stand-in for the Google Mobile Ads SDK (AdMob; com.google.android.gms:play-services-ads), AdView (obfuscated E1.j_2),
// as ads/AdMobBannerAdapter uses it: ad unit id, listener, size (getAdSize), a() destroy, b(request) load, c()
// resume, d() pause. No network: b fills the view with a blank ad (a plain View of the set size) and tells the
// listener on the main looper; without an ad unit id the load fails.
package E1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class j_2 extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String adUnitId;
    private AdListener adListener;
    private h_2 adSize;
    private boolean destroyed;
    private boolean paused;

    public j_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public h_2 getAdSize() {
        return adSize;
    }

    /** destroy */
    public void a() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }

    /** loadAd */
    public void b(g_2 request) {
        MAIN.post(() -> {
            AdListener listener = adListener;
            if (destroyed || listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is not set"));
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            int width = adSize != null ? Math.round(adSize.a * density) : LayoutParams.MATCH_PARENT;
            int height = adSize != null ? Math.round(adSize.b * density) : LayoutParams.WRAP_CONTENT;
            addView(new View(getContext()), new LayoutParams(width, height));
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    /** resume */
    public void c() {
        paused = false;
    }

    /** pause */
    public void d() {
        paused = true;
    }
}
