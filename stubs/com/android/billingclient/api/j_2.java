// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): BillingResult (obfuscated
// j_2): response code `a` (0 OK, 1 USER_CANCELED, ...) and debug message `b`.
package com.android.billingclient.api;

public class j_2 {
    public final int a;
    public final String b;

    public j_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult{" + a + ", " + b + "}";
    }
}
