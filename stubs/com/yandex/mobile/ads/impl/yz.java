// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that l11 uses: one native ad asset, its name (a) and its kind (b).
package com.yandex.mobile.ads.impl;

public final class yz {
    private final String name;
    private final zz type;

    public yz(String name, zz type) {
        this.name = name;
        this.type = type;
    }

    public String a() {
        return name;
    }

    public zz b() {
        return type;
    }
}
