// Stand-in for a Yandex Mobile Ads internal (com.yandex.mobile.ads.impl, obfuscated name), with only the members
// that ll keeps: the provider of a native ad's asset views (no member is called).
package com.yandex.mobile.ads.impl;

public final class jz0 {
}
