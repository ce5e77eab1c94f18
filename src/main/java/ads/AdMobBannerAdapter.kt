/*
 * Wraps one banner view per adapter and exposes it through the BannerProvider calls.
 * getOrCreateAdView builds the view lazily and is the single place it is created, so load,
 * createView and applyLayout all share the same instance. load starts at most one request at a
 * time and keeps the caller's callback through setLoadCallback. applyLayout picks a height from
 * the width and the screen height, but only the first time. destroy detaches the view and resets
 * every field, so the next call builds a fresh view.
 */
package ads

import app.core.FullscreenActivity

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup

import kotlin.math.roundToInt

internal class AdMobBannerAdapter(name: String): BannerProvider(name, "ca-app-pub-3940256099942544/6300978111") {
    
    override fun getLastShownTime(): Long = 0
    
    /**
     * Null until getOrCreateAdView runs and again after destroy.
     */
    var adView: E1.j_2? = null
    @JvmField
    var isLoading: Boolean = false
    
    @JvmField
    var isLoaded: Boolean = false
    override fun isLoaded() = isLoaded
    override fun load(activity: Activity, onCompleteCallback: (Any?) -> Any?) {
        // An already loaded banner answers true at once and starts no request.
        if (!isLoaded) {
            val adView = getOrCreateAdView(activity)
            setLoadCallback(onCompleteCallback)
            // A call while a request is pending still registers its callback but starts no new
            // request.
            if (!this.isLoading) {
                this.isLoading = true
                this.isLoaded = false
                val builder = E1.f_2()
                adView.b(E1.g_2(builder))
            }
        } else {
            onCompleteCallback.invoke(true)
        }
    }
    
    override fun destroy() {
        Log.d("AdMobAds_Banner", "Destroy")
        adView?.let {
            // The view is removed from its parent before release so no layout keeps a reference to
            // it.
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            } 
            it.a()
            it.visibility = View.GONE
        }
        // Callbacks are dropped so nothing from this instance is called after destroy.
        this.loadCallback = null
        this.showCallback = null
        this.isLoaded = false
        this.adView = null
        this.isLoading = false
    }
    
    override fun createView(context: Context): View {
        val adView: E1.j_2 = getOrCreateAdView(context)
        return adView
    }
    
    override fun isBannerReady(): Boolean {
        // True as soon as the view exists, whether or not an ad has loaded.
        return this.adView != null
    }
   
    override fun refresh() {
        this.adView?.let {
            it.c()
        }
    }
    
    override fun pause() {
        this.adView?.let {
            it.d()
        }
    }
    
/*
    applyLayout()
    
    Sets an adaptive size for the given width on the banner,
    only if it has no size yet.
*/

    override fun applyLayout(activity: FullscreenActivity, width: Int, height: Int) {
        // Only the first call sets a size; later calls with another width leave it unchanged.
        if (this.getOrCreateAdView(activity).adSize == null) {
            val adView = this.getOrCreateAdView(activity)
            // Falls back to the activity itself when there is no application context.
            val safeApp : Context = activity.applicationContext ?: activity
            val resources: Resources? = safeApp.resources
            val displayMetrics: DisplayMetrics? = resources?.displayMetrics
            // -1 marks missing resources, metrics or configuration and selects the preset size
            // below.
            val displayHeightDp = if (resources != null && displayMetrics != null && resources.configuration != null) {
                Math.round(displayMetrics.heightPixels / displayMetrics.density)
            } else {
                -1
            }
            
            val size: E1.h_2
            if (displayHeightDp == -1) {
                size = E1.h_2.k
            } else {
                //Not higher than 15% of the screen height, at most 90
                val maxHeight = Math.min(90, Math.round(displayHeightDp * 0.15f))
                
                //Wider, but not higher than max height, at least 50
                size = E1.h_2(
                        width,
                        Math.max(
                            Math.min(
                                when {
                                    // Height follows the width in bands, then is capped by
                                    // maxHeight and floored at 50. Width 700 on an 800dp screen:
                                    // maxHeight = min(90, 120) = 90, 700 / 728 * 90 = 86.5 rounds
                                    // to 87, result 87.
                                    width > 655 -> {
                                        (width / 728.0f * 90.0f).roundToInt()
                                    }
                                    width > 632 -> 81
                                    // Width 600 gives 600 / 468 * 60 = 76.9, rounded to 77.
                                    width > 526 -> { (width / 468.0f * 60.0f).roundToInt() }
                                    // Below this, width 360 gives 360 / 320 * 50 = 56.25, rounded
                                    // to 56; on a 300dp screen maxHeight is 45, but the floor of
                                    // 50 still wins.
                                    width > 432 -> 68
                                    else -> { (width / 320.0f * 50.0f).roundToInt() }
                                },
                                maxHeight),
                            50)
                )
            }
            
            size.d = true
       
            adView.setAdSize(size)
        }
    }
    
    
   
    // Creates the banner view on first use
    internal fun getOrCreateAdView(context: Context): E1.j_2 {
        // The view starts hidden, and the listener is given both this adapter and the view.
        if (this.adView == null) {
            val adView = E1.j_2(context)
            adView.visibility = View.GONE;
            adView.setAdUnitId(this.adUnitId);
            adView.setDescendantFocusability(393216);
            
            adView.setAdListener(com.google.ads.mediation.AdMobBannerListener(this, adView))
            this.adView  = adView
            // A new view has no request in flight, so any earlier flag is cleared.
            this.isLoading = false
        }
        return this.adView!!
    }
}
