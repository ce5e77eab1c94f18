package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.BillingFlowLauncher;
import app.tasks.AppContextHolder;

import com.android.billingclient.api.ProductDetails;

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
        shadowOf(Looper.getMainLooper()).idle();
        SubscriptionProducts premium = billing.subscriptions;
        // The client connected and the premium subscription got its details and offers.
        ProductDetails details = (ProductDetails) premium.productDetails.k();
        assertNotNull(details);

        BillingFlowLauncher launcher = new BillingFlowLauncher(activity, premium, billing);
        launcher.offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();
        assertEquals(Integer.valueOf(0), launcher.launchBillingFlow());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse((Boolean) premium.purchased.k());
        assertFalse(billing.isPremium());
        assertFalse(AppContextHolder.isPremium());
    }
}
