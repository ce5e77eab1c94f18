/*
 * Holds at most one loaded AdMob interstitial and shows it. load either answers true at once for a
 * held ad or posts the request to the UI thread. show attaches one content callback whose
 * dismissal and failure paths both end in finishShow. finishShow empties the slot and reports to
 * the show callback, so the next load fetches a new ad.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import app.tasks.ActionRunnable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * AdMob interstitial slot. It counts as loaded while an ad is held; the load runs in
 * ActionRunnable type 11 and is answered by InterstitialLoadCallback.
 */
public final class AdMobInterstitial extends AdUnit {
    public boolean isLoading;
    public long loadStartTime;
    public long lastShownTime;
    public O1.a_2 ad;

    public AdMobInterstitial(String adUnitId) {
        super(adUnitId, adUnitId);
    }

    @Override
    public long getLastShownTime() {
        // Stays 0 until the first dismissal; a failed show never sets it.
        return lastShownTime;
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    @Override
    public void load(Activity activity, Function1 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        setLoadCallback(callback);
        if (!isLoaded()) {
            Context context = activity.getApplicationContext();
            // The ActionRunnable gets the application context rather than the activity.
            activity.runOnUiThread(new ActionRunnable(this, 11, context));
        } else {
            // A held ad needs no request, so the load callback is answered true right here.
            CallbackClearer cb = loadCallback;
            if (cb != null) {
                cb.invoke(true);
            }
        }
    }

    /** Shows the held ad; onClosed gets true when it is dismissed, false when it can't be shown. */
    public void show(Activity activity, Function1 onClosed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        O1.a_2 held = ad;
        // With no ad there is nothing to attach to, so onClosed gets false directly and the show
        // callback is not replaced.
        if (held == null) {
            Log.d("AdMobAds_Interstitial", "The interstitial ad wasn't ready yet.");
            if (onClosed != null) {
                onClosed.invoke(false);
            }
            return;
        }
        setShowCallback(onClosed);
        // The callback is attached before show() so that a dismissal or a failure is always
        // caught.
        held.c(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                lastShownTime = System.currentTimeMillis();
                finishShow(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(String message) {
                Log.d("AdMobAds_Interstitial", "The ad failed to show: " + message);
                finishShow(false);
            }
        });
        held.show(activity);
    }

    private void finishShow(boolean shown) {
        O1.a_2 held = ad;
        if (held != null) {
            // Detaching the content callback before dropping the ad stops the shown ad from
            // calling finishShow again.
            held.c(null);
        }
        // Clearing the slot turns isLoaded false, so the next load requests a new ad instead of
        // reusing the shown one.
        ad = null;
        CallbackClearer cb = showCallback;
        if (cb != null) {
            cb.invoke(shown);
        }
    }
}
