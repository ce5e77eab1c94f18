// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): ProductDetails (obfuscated
// p_2) as app/BillingFlowLauncher and PaidPack use it: a() the one-time offer (l_2, null for subscriptions),
// `h` the subscription offers (null for one-time products), d() the product type. forProduct makes the
// stand-in's details for any id asked for, in USD: a one-time product costs 0.99; a subscription has the base
// plans week-<id> (1.99 a week), week-<id>-trial (3 free days, then 1.99 a week), month-<id> (4.99 a month) and
// year-<id> (29.99 a year).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class p_2 extends ProductDetails {
    public final List<SubscriptionOfferDetails> h;
    private final l_2 oneTimeOffer;

    p_2(String productId, String productType, List<SubscriptionOfferDetails> offers, l_2 oneTimeOffer) {
        super(productId, productType, offers);
        this.h = offers;
        this.oneTimeOffer = oneTimeOffer;
    }

    public l_2 a() {
        return oneTimeOffer;
    }

    public String d() {
        return getProductType();
    }

    static p_2 forProduct(String productId, String productType) {
        if (!"subs".equals(productType)) {
            return new p_2(productId, productType, null,
                    new l_2(format(990_000L), 990_000L, "USD", "onetime:" + productId));
        }
        List<SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(offer(productId, "week-" + productId, phase("P1W", 1_990_000L)));
        offers.add(offer(productId, "week-" + productId + "-trial", phase("P3D", 0L), phase("P1W", 1_990_000L)));
        offers.add(offer(productId, "month-" + productId, phase("P1M", 4_990_000L)));
        offers.add(offer(productId, "year-" + productId, phase("P1Y", 29_990_000L)));
        return new p_2(productId, productType, Collections.unmodifiableList(offers), null);
    }

    private static SubscriptionOfferDetails offer(String productId, String basePlanId, PricingPhase... phases) {
        return new SubscriptionOfferDetails(basePlanId, "offer:" + productId + ":" + basePlanId,
                new PricingPhases(Collections.unmodifiableList(Arrays.asList(phases))));
    }

    private static PricingPhase phase(String period, long micros) {
        return new PricingPhase(period, micros, micros == 0L ? "Free" : format(micros), "USD");
    }

    private static String format(long micros) {
        return String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
    }
}
