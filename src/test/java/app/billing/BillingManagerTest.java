/*
 * Runs BillingManager under Robolectric and idles the main looper by hand, so queued work runs at
 * known points. The first test launches a purchase flow and expects every premium check to stay
 * false. The second reports a new, unacknowledged purchase and expects premium only after the
 * queued main-thread work has run.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.BillingFlowLauncher;
import app.tasks.AppContextHolder;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.j_2;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    @Test
    public void aPurchaseAttemptLeavesTheAppUnpaidAndThePremiumGateShut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = new BillingManager(activity.getApplication());
        // Runs the work queued on the main looper. The premium product's details are checked only
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
        SubscriptionProducts premium = billing.subscriptions;
        // The client connected and the premium subscription got its details and offers.
        ProductDetails details = (ProductDetails) premium.productDetails.k();
        assertNotNull(details);

        BillingFlowLauncher launcher = new BillingFlowLauncher(activity, premium, billing);
        launcher.offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();
        // 0 is the billing library's OK response code. A flow that starts successfully still
        // reports no purchase.
        assertEquals(Integer.valueOf(0), launcher.launchBillingFlow());
        shadowOf(Looper.getMainLooper()).idle();

        // premium.purchased, billing.isPremium and AppContextHolder.isPremium are separate reads
        // of the premium state, and all three must stay false.
        assertFalse((Boolean) premium.purchased.k());
        assertFalse(billing.isPremium());
        assertFalse(AppContextHolder.isPremium());
    }

    @Test
    public void aNewPurchaseCountsOnlyOnceAcknowledged() throws Exception {
        BillingManager billing = new BillingManager(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        Purchase purchase = new Purchase("{\"productIds\":[\"year_premium\"],\"purchaseState\":0,"
                + "\"acknowledged\":false,\"purchaseToken\":\"token-1\"}");
        // The purchase JSON has purchaseState 0 and acknowledged false, and the update is reported
        // with code 0.
        billing.onPurchasesUpdated(new j_2(0, ""), Collections.singletonList(purchase));
        // Right after the update call, premium is still false. It turns true only once the main
        // looper idles, so work queued by the update decides it.
        assertFalse(billing.isPremium());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.isPremium());
    }
}
