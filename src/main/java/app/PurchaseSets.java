package app;

import java.util.HashSet;

/**
 * The SKUs the billing client reports as owned: subscriptions and one-time products in their own sets, SKUs of an
 * unknown type in this set itself (BillingData.handlePurchase; SavedProduct.setProductDetails looks here last).
 */
public final class PurchaseSets extends HashSet<String> {
    public final HashSet<String> subscriptionSkus = new HashSet<>();
    public final HashSet<String> inAppSkus = new HashSet<>();
}
