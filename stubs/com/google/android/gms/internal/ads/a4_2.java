// Stand-in for R8's outlined string-concatenation helpers (merged under internal.ads).
package com.google.android.gms.internal.ads;

public final class a4_2 {
    private a4_2() {
    }

    public static String h(String a, String b) {
        return a + b;
    }

    public static String i(String a, String b, String c) {
        return a + b + c;
    }
}
