// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that l11 uses: a group of native ad assets (a).
package com.yandex.mobile.ads.impl;

import java.util.List;

public final class d00 {
    private final List<yz> assets;

    public d00(List<yz> assets) {
        this.assets = assets;
    }

    public List<yz> a() {
        return assets;
    }
}
