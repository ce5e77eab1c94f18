// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): QueryProductDetailsParams
// (obfuscated w_2): the products to query, built by androidx.appcompat.app.U_2 (misfiled builder).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class w_2 {
    public final List<u_2.Product> products;

    public w_2(List products) {
        this.products = Collections.unmodifiableList(new ArrayList<u_2.Product>(products));
    }
}
