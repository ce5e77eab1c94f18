// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that l11 uses: a loaded native ad and its asset groups (c), null when it has none.
package com.yandex.mobile.ads.impl;

public interface k11 {
    Iterable<d00> c();
}
