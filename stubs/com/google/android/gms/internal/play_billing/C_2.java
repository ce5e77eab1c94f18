// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by Maven Central): the billing library's
// ImmutableList.copyOf (obfuscated play_billing.C_2.s), as app/BillingFlowLauncher calls it.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class C_2 {
    private C_2() {
    }

    public static List s(Collection items) {
        return Collections.unmodifiableList(new ArrayList(items));
    }
}
