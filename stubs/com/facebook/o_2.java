// Stand-in for the Facebook SDK's static settings (com.facebook.FacebookSdk, obfuscated o_2): the flag `o` that
// app/ui/handlers/StartupCoroutine sets, and `b()` (the application id) read by analytics/filter. There is no
// Facebook application here, so the id is empty.
package com.facebook;

public final class o_2 {
    public static volatile boolean o;

    private o_2() {
    }

    public static String b() {
        return "";
    }
}
