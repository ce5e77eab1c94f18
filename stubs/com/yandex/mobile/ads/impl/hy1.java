// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that ll1 calls: finds the text view inside a timer view (a), or null.
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.TextView;

public interface hy1 {
    TextView a(View timerView);
}
