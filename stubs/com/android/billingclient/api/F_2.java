// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): the check that app/BillingFlowLauncher
// runs over the product details params list (obfuscated F_2): each entry must be a ProductDetailsParams (f_2)
// with product details.
package com.android.billingclient.api;

import java.util.function.Consumer;

public class F_2 implements Consumer<Object> {
    @Override
    public void accept(Object entry) {
        if (!(entry instanceof f_2) || ((f_2) entry).a == null) {
            throw new NullPointerException("ProductDetailsParams cannot be null.");
        }
    }
}
