// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): BillingFlowParams
// .ProductDetailsParams.Builder (obfuscated j2_2, misfiled by the decompiler under measurement): product details
// `c` and offer token `d`, as app/BillingFlowLauncher fills them.
package com.google.android.gms.internal.measurement;

public class j2_2 {
    public com.android.billingclient.api.p_2 c;
    public String d;
}
