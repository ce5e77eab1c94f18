// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that l11 uses: the kind of a native ad asset.
package com.yandex.mobile.ads.impl;

public enum zz {
    BLOCK,
    BLOCK_INNER_AD
}
