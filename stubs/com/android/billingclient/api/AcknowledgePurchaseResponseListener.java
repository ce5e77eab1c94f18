// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): AcknowledgePurchaseResponseListener,
// what b_2.a(params, listener) (acknowledgePurchase) answers.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(j_2 billingResult);
}
