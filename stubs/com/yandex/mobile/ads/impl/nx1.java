// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that ll1 calls: writes the whole seconds left until maxValue (milliseconds) into the timer text.
package com.yandex.mobile.ads.impl;

import android.widget.TextView;

public class nx1 {
    public static void a(TextView textView, long value, long maxValue) {
        long left = Math.max(0L, maxValue - value);
        textView.setText(String.valueOf((left + 999L) / 1000L));
    }
}
