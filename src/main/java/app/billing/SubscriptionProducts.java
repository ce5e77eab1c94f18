/*
 * The "premium" subscription product, sharing BillingManager's preferences, with four named
 * offers: week, week trial, month and year. Each offer is created with this product as owner and
 * its own id for both string arguments.
 */
package app.billing;

import app.SubscriptionOffer;
import app.SubscriptionProduct;

public final class SubscriptionProducts extends SubscriptionProduct {
    public final SubscriptionOffer weekPremium;
    public final SubscriptionOffer weekPremiumTrial;
    public final SubscriptionOffer monthPremium;
    public final SubscriptionOffer yearPremium;

    public SubscriptionProducts(BillingManager billingManager) {
        super(billingManager.getPrefs(), "premium", "subs");
        this.weekPremium = new SubscriptionOffer(this, "week-premium", "week-premium");
        this.weekPremiumTrial = new SubscriptionOffer(this, "week-premium-trial", "week-premium-trial");
        this.monthPremium = new SubscriptionOffer(this, "month-premium", "month-premium");
        this.yearPremium = new SubscriptionOffer(this, "year-premium", "year-premium");
    }
}
