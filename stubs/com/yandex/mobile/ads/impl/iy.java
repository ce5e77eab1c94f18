// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that ll implements: a binder of an ad's container view (a) and its release (c).
package com.yandex.mobile.ads.impl;

import android.view.ViewGroup;

public interface iy<V extends ViewGroup> {
    void a(V container);

    void c();
}
