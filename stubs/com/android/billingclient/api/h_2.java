// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): BillingFlowParams (obfuscated
// h_2), with the fields app/BillingFlowLauncher sets: `a` product details given, `b`/`c` account and profile
// ids, `d` subscription update params (C.d_2), `e` the product details params (f_2), `f` the (unused) SKU
// details, `g` the vr flag.
package com.android.billingclient.api;

import java.util.List;

public class h_2 {
    public boolean a;
    public String b;
    public String c;
    public C.d_2 d;
    public List e;
    public List f;
    public boolean g;
}
