/*
 * Builds the app's single billing package at construction: a "Premium" ProductPackage of five
 * subscription products that share the base class's preferences. The package is registered through
 * addProduct, and premium status is read back from the package's purchased value.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import app.BillingData;
import app.ProductBase;
import app.ProductCallback;
import app.ProductPackage;
import app.SubscriptionProduct;
import app.listeners.RunnableSetNotifier;

public final class BillingManager extends BillingData {
    public static final int DEFAULT_VALUE = 0;
    public final SubscriptionProducts subscriptions;
    public final ProductPackage billingClient2;

    public BillingManager(Context context) {
        super(context);
        SubscriptionProduct yearPremiumTrial = new SubscriptionProduct(getPrefs(), "year-premium-trial", "subs");
        this.subscriptions = new SubscriptionProducts(this);
        SubscriptionProduct SubscriptionBase = yearPremiumTrial;
        // The package holds the three plain products first, then the trial product created above,
        // then the subscriptions group built from this manager.
        ProductPackage productPackage = new ProductPackage("Premium", new ProductBase[]{new SubscriptionProduct(getPrefs(), "7day_premium", "subs"), new SubscriptionProduct(getPrefs(), "year_premium", "subs"), new SubscriptionProduct(getPrefs(), "year_premium_no_trial", "subs"), SubscriptionBase, this.subscriptions});
        ((RunnableSetNotifier) productPackage.purchased.d).add(new ProductCallback(productPackage, 1));
        this.billingClient2 = productPackage;
        addProduct(productPackage);
        Log.d("Billing", "Billing was initialized.");
    }

    public final boolean isPremium() {
        // Unboxes the package's current purchased value as the premium flag.
        return ((Boolean) this.billingClient2.purchased.k()).booleanValue();
    }
}
