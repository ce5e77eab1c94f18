/*
 * Click handler for the paid pack screen. Action 0 is the rewarded-ad route: it does nothing
 * unless ads are enabled and opens the pack at once when the app is unlocked. Otherwise, with a
 * network, it starts a timer and shows a rewarded ad whose result goes to a SwitchCallback. Any
 * other action starts the billing flow for the pack's product: failure shows a toast and reports a
 * cause-specific exception to Crashlytics, while success logs a purchase click with the count of
 * packs already bought.
 */
package app.ui.handlers;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.internal.ads.PaidPackBinding;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.PaidPack;
import com.calnebex.jampad.components.TimeCounterLoader;
import com.calnebex.jampad.ext.Pack;

import app.billing.AppFlags;
import app.billing.AppUtils;
import app.billing.PackCatalog;
import app.core.FullscreenActivity;
import app.core.SwitchCallback;
import app.pack.PaidType;
import app.tasks.AppContextHolder;
import ads.AdType;
import ads.AdManager;
import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import app.BillingData;
import app.BillingFlowLauncher;
import app.SavedProduct;
import kotlin.jvm.internal.Intrinsics;

public final class PaidPackClickListener implements View.OnClickListener {
    public final int action;
    public final PaidPack paidPack;

    public PaidPackClickListener(PaidPack paidPack, int i) {
        this.action = i;
        this.paidPack = paidPack;
    }

    @Override
    public final void onClick(View view) {
        AdTracker adTracker = AdTracker.INSTANCE;
        int i = this.action;
        PaidPack paidPack = this.paidPack;
        switch (i) {
            case 0:
                AppContextHolder companion = PaidPack.flags;
                Intrinsics.checkNotNullParameter(paidPack, "this$0");
                // With ads disabled the click is ignored entirely and not even logged.
                if (AppFlags.isAdsEnabled()) {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    adTracker.track(context, AnalyticsEvent.ad_rewarded_clicked);
                    Context context2 = JamPad.appContext;
                    // The unlock check goes through AppContextHolder.getInstance().isUnlocked().
                    // Success both launches the pack and finishes this screen.
                    if (AppContextHolder.getInstance().isUnlocked()) {
                        paidPack.launchPackAndFinish();
                        return;
                    }
                    if (AppUtils.isNetworkAvailable(paidPack)) {
                        PaidPackBinding zg = paidPack.binding;
                        // The binding holds the views swapped below. One view is shown, the
                        // TimeCounterLoader is started with 11 and the activity's
                        // purchaseListener, and another view is hidden before the ad is requested.
                        if (zg != null) {
                            zg.n.setVisibility(View.VISIBLE);
                            ((TimeCounterLoader) zg.o).start(11, paidPack.purchaseListener);
                            zg.i.setVisibility(View.GONE);
                            AdManager adManager = AdManager.INSTANCE;
                            FullscreenActivity current = FullscreenActivity.current;
                            Intrinsics.checkNotNull(current);
                            // The ad type here is PaidPackRewarded, and SwitchCallback gets
                            // selector 2 rather than the selector 1 used on the ad pack screen.
                            adManager.showWithResult(AdType.PaidPackRewarded, current, new SwitchCallback(2, paidPack));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Toast.makeText(view.getContext(), paidPack.getText(R.string.error_network), 0).show();
                    return;
                }
                return;
            default:
                AppContextHolder companion2 = PaidPack.flags;
                Intrinsics.checkNotNullParameter(paidPack, "this$0");
                Pack pack = paidPack.pack;
                if (pack == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pack");
                    throw null;
                }
                // The billing flow uses the product saved on the pack together with its
                // billingData, which the error path below checks for null. BillingFlowLauncher
                // returns an Integer code.
                SavedProduct media = pack.getMedia();
                media.getClass();
                BillingData billingData = media.billingData;
                SavedProduct savedProduct = media;
                Integer launchBillingFlow = new BillingFlowLauncher(paidPack, savedProduct, billingData).launchBillingFlow();
                // Only a non-null result equal to 0 counts as a successful launch. Null or any
                // other code takes the error path and returns without logging the purchase click.
                if (launchBillingFlow == null || launchBillingFlow.intValue() != 0) {
                    Toast.makeText(view.getContext(), paidPack.getResources().getText(R.string.error_launch_purchase), 1).show();
                    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                    Pack pack2 = paidPack.pack;
                    if (pack2 != null) {
                        Exception exception;
                        // The recorded exception names the first missing piece found. Null product
                        // details give one message; otherwise null billingData gives another; if
                        // both are present, a generic billing exception is recorded.
                        if (pack2.getMedia().productDetails.get() == null) {
                            exception = new NullPointerException("SkuDetails is null");
                        } else {
                            Pack pack3 = paidPack.pack;
                            if (pack3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pack");
                                throw null;
                            }
                            exception = pack3.getMedia().billingData == null ? new NullPointerException("BillingData is null") : new Exception("Billing launchBillingFlow result exception");
                        }
                        instance.recordException(exception);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pack");
                        throw null;
                    }
                }
                Context context3 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                app.pack.Pack basePack = paidPack.pack;
                if (basePack != null) {
                    String str = basePack.name;
                    Intrinsics.checkNotNullParameter(str, "packName");
                    // purchased_count comes from scanning every pack in PackCatalog.packsById and
                    // counting those whose paidState is BOUGHT. For example, three packs with one
                    // bought log "1", and an empty map logs "0".
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.purchase_preset_clicked;
                    Pair[] pairArr = new Pair[2];
                    pairArr[0] = new Pair("preset_id", str);
                    ConcurrentHashMap concurrentHashMap = PackCatalog.INSTANCE.packsById;
                    int i4 = 0;
                    if (!concurrentHashMap.isEmpty()) {
                        Iterator it = concurrentHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            if (((app.pack.Pack) ((Map.Entry) it.next()).getValue()).paidState.get() == PaidType.BOUGHT) {
                                i4++;
                            }
                        }
                    }
                    pairArr[1] = new Pair("purchased_count", String.valueOf(i4));
                    // The event is sent through logEvent with two string pairs, preset_id and
                    // purchased_count.
                    adTracker.logEvent(context3, analyticsEvent, pairArr);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pack");
                throw null;
        }
    }
}
