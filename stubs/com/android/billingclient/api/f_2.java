// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): BillingFlowParams.ProductDetailsParams
// (obfuscated f_2), built from the builder j2_2: product details `a`, offer token `b`.
package com.android.billingclient.api;

import com.google.android.gms.internal.measurement.j2_2;

public class f_2 {
    public final p_2 a;
    public final String b;

    public f_2(j2_2 builder) {
        this.a = builder.c;
        this.b = builder.d;
    }
}
