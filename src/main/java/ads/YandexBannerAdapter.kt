/*
 * Wraps one Yandex BannerAdView per adapter behind the BannerProvider calls. getOrCreateAdView
 * creates the view lazily, hidden and with an event listener, and load, createView and applyLayout
 * all share that instance. load starts a request whenever none is pending. applyLayout computes an
 * inline size on every call. destroy clears the listener, detaches and destroys the view and
 * resets the fields, so the next use builds a new one.
 */
package ads

import app.core.FullscreenActivity

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

internal class YandexBannerAdapter(name: String): BannerProvider(name, "demo-banner-yandex") {
    
    override fun getLastShownTime(): Long = 0
    
    /**
     * Null until getOrCreateAdView runs and again after destroy.
     */
    var bannerAdView : BannerAdView? = null
    @JvmField
    var isLoading: Boolean = false
    
    @JvmField
    var isLoaded: Boolean = false
    override fun isLoaded() = isLoaded
    override fun load(activity: Activity, onCompleteCallback: (Any?) -> Any?) {
        // Unlike a check on isLoaded, nothing here stops a reload: whenever isLoading is false a
        // new request is made, even for a banner that has already loaded.
        val bannerAdView = getOrCreateAdView(activity)
        setLoadCallback(onCompleteCallback)
        if (!this.isLoading) {
            this.isLoading = true
            this.isLoaded = false
            bannerAdView.loadAd(AdRequest.Builder().build())
        }
    }
    
    override fun destroy() {
        Log.d("YandexAds_Banner", "Destroy")
        bannerAdView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            // The listener is removed before destroy so no event reaches this adapter afterwards.
            it.setBannerAdEventListener(null)
            it.destroy()
            it.visibility = View.GONE
        }
        this.isLoaded = false
        this.bannerAdView = null
        this.isLoading = false
    }
    
    override fun createView(context: Context): View {
        val adView: BannerAdView = getOrCreateAdView(context)
        return adView
    }
    
    override fun isBannerReady(): Boolean {
        // True once the view exists, whether or not an ad has loaded.
        return this.bannerAdView != null
    }
    
    /**
     * Refresh is a no-op for this provider.
     */
    override fun refresh() {
        
    }
    
    /**
     * Pause is a no-op for this provider.
     */
    override fun pause() {
        
    }
    
/*
    applyLayout()
    
    Sets an inline size fitting the given width and height on the banner.
*/

    override fun applyLayout(activity: FullscreenActivity, width: Int, height: Int) {
        // The size is recomputed and set on every call, so a later width or height replaces the
        // earlier one.
        val size = BannerAdSize.inlineSize(activity, width, height)
        val wpx = size.width
        val hpx = size.height
        // The density comes from the activity. hdp only feeds the
        // log: 150 px at 480 dpi is 150 / (480 / 160) = 50dp.
        val densityDpi = activity.resources.displayMetrics.densityDpi
        val hdp = hpx.toFloat() / (densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT);
        Log.d("YandexAds_Banner", "Size $wpx $hpx ${hdp}dp")
        this.getOrCreateAdView(activity).setAdSize(size)
    }
    
    
   
    // Creates the banner view on first use
    internal fun getOrCreateAdView(context: Context): BannerAdView {
        if (this.bannerAdView == null) {
            val adView = BannerAdView(context)
            adView.visibility = View.GONE;
            adView.setAdUnitId(this.adUnitId);
            adView.setDescendantFocusability(393216)
            
            // The listener gets the view and this adapter.
            adView.setBannerAdEventListener(BannerEventListener(adView, this))
            
           
            this.bannerAdView  = adView
            // A new view has no request pending, so load may start one.
            this.isLoading = false
        }
        return this.bannerAdView!!
    }
}
