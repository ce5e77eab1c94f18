// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): PurchasesResponseListener
// (obfuscated s_2), implemented by app/BillingData.
package com.android.billingclient.api;

import java.util.List;

public interface s_2 {
    void onQueryPurchasesResponse(j_2 billingResult, List purchases);
}
