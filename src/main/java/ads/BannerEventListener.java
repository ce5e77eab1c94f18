/*
 * Passes Yandex banner load results to a YandexBannerAdapter by setting its load flags and calling
 * its pending load callback with the outcome. Clicks, impressions and leaving or returning to the
 * app are ignored.
 */
package ads;


import com.yandex.mobile.ads.banner.BannerAdEventListener;
import android.view.View;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import kotlin.jvm.internal.Intrinsics;

public final class BannerEventListener implements BannerAdEventListener {
    public final BannerAdView bannerView;
    public final YandexBannerAdapter holder;

    public BannerEventListener(BannerAdView bannerView, YandexBannerAdapter holder) {
        this.bannerView = bannerView;
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        Intrinsics.checkNotNullParameter(error, "p0");
        // Both flags are cleared, so the holder counts as neither loading nor ready, and then the
        // pending callback receives false.
        holder.isLoading = false;
        holder.isLoaded = false;
        CallbackClearer callback = holder.loadCallback;
        if (callback != null) {
            callback.invoke(false);
        }
    }

    @Override
    public void onAdLoaded() {
        // The view is shown only once content has arrived, and the flags are set before the
        // callback so that code run by the callback already sees the banner as loaded.
        bannerView.setVisibility(View.VISIBLE);
        holder.isLoaded = true;
        holder.isLoading = false;
        CallbackClearer callback = holder.loadCallback;
        if (callback != null) {
            callback.invoke(true);
        }
    }

    @Override
    public void onImpression(ImpressionData impressionData) {

    }

    @Override
    public void onLeftApplication() {

    }

    @Override
    public void onReturnedToApplication() {

    }
}
