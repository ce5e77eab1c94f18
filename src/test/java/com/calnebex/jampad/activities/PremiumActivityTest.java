/*
 * Checks the premium offer reached from a plain Activity through MenuClickListener(3). The helper
 * openFromShopAndBuy skips the tutorial on the agreement, reconnects the app-wide billing client,
 * opens PremiumActivity, checks its two price texts and presses purchase. Whether the app becomes
 * premium depends on a test-only flag that setPaid sets by reflection. The @After method clears
 * that flag and both purchase states, so billing state on the application does not carry into the
 * next test.
 */
package com.calnebex.jampad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.tasks.AppContextHolder;
import app.ui.handlers.MenuClickListener;
import com.calnebex.jampad.R;
import com.facebook.internal.AppHelpers;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After skipping the tutorial, the shop's subscribe button opens the premium offer with the billing stand-in's prices; buying it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    @After
    public void unpaid() throws Exception {
        setPaid(false);
        AppContextHolder.getApp().subscriptions.setPurchased(false);
        AppContextHolder.getApp().billingClient2.purchased.o(false);
    }

    private static void setPaid(boolean paid) throws Exception {
        // The method is looked up by class name and made accessible; invoke is given null as the
        // receiver, so the method must be static.
        Method method = Class.forName("com.android.billingclient.api.b_2").getDeclaredMethod("setPaidForTests", boolean.class);
        method.setAccessible(true);
        method.invoke(null, paid);
    }

    private void openFromShopAndBuy(Activity shop) throws Exception {
        // Skipping the tutorial on the agreement ends tutorial mode, so Continue goes on to billing.
        Robolectric.buildActivity(AgreementActivity.class).setup().get().findViewById(R.id.notice_view).performClick();
        // The app-wide billing manager outlives the main looper of the test that made it: connect it again.
        AppContextHolder.getApp().setupStarted.o(false);
        AppContextHolder.getApp().startConnection();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is given a View built on the shop activity, so the intent it starts is
        // recorded on that activity's shadow.
        new MenuClickListener(3).onClick(new View(shop));
        Intent offer = shadowOf(shop).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), offer.getComponent().getClassName());
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, offer).setup().get();
        // The offer shows two distinct prices, $1.99 in offerPriceText and $4.99 in priceText.
        assertEquals("$1.99", premium.binding.offerPriceText.getText().toString());
        assertEquals("$4.99", premium.binding.priceText.getText().toString());
        premium.binding.purchaseButton.performClick();
        // The progress view appears as soon as purchase is pressed, before any billing result
        // arrives.
        assertEquals(View.VISIBLE, premium.binding.progressView.getVisibility());
        // A real one-second sleep gives the purchase flow's background work time to finish; the
        // looper drain then delivers its result.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyingFromTheShopEndsCancelledAndTheAppStaysUnpaid() throws Exception {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        openFromShopAndBuy(shop);
        // With the flag false the purchase ends cancelled: isPremium stays false and
        // openPremiumOffer returns true.
        assertFalse(AppContextHolder.isPremium());
        assertTrue(AppHelpers.openPremiumOffer(shop, true));
    }

    @Test
    public void aTestOnlyPaidAnswerOpensTheGates() throws Exception {
        // Setting the flag before the flow makes the purchase come back paid. The extra looper
        // drain lets the premium state settle, so isPremium is true and openPremiumOffer returns
        // false.
        setPaid(true);
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        openFromShopAndBuy(shop);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppContextHolder.isPremium());
        assertFalse(AppHelpers.openPremiumOffer(shop, true));
    }
}
