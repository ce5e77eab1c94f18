// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): PurchasesUpdatedListener
// (obfuscated t_2), implemented by app/BillingData.
package com.android.billingclient.api;

import java.util.List;

public interface t_2 {
    void onPurchasesUpdated(j_2 billingResult, List purchases);
}
