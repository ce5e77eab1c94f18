// Stand-in for Google UMP's FormError (com.google.android.ump.FormError; obfuscated i_2, filed by the decompiler
// under the billing package): error code `a` and message `b`, read by app/billing/ConsentLoadListener,
// PrivacyFormErrorListener and app/core/ConsentCallback.
package com.android.billingclient.api;

public class i_2 {
    public final int a;
    public final String b;

    public i_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
