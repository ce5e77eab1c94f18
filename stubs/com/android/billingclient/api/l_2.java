// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): ProductDetails
// .OneTimePurchaseOfferDetails (obfuscated l_2): formatted price `a`, price in micros `b`, currency `c`,
// offer token `d`, as PaidPack and app/BillingFlowLauncher read them.
package com.android.billingclient.api;

public class l_2 {
    public final String a;
    public final long b;
    public final String c;
    public final String d;

    public l_2(String formattedPrice, long priceAmountMicros, String currencyCode, String offerToken) {
        this.a = formattedPrice;
        this.b = priceAmountMicros;
        this.c = currencyCode;
        this.d = offerToken;
    }
}
