// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): BillingClientStateListener,
// what b_2.g(listener) (startConnection) answers. The app names no class for it; its setup listener implements it.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(j_2 billingResult);

    void onBillingServiceDisconnected();
}
