// Stand-in for the Facebook SDK's key-value sink interface (obfuscated t_2: one call per "key=value" pair), which
// net/ellazo/DnsResolver implements.
package com.facebook;

public interface t_2 {
    void a(String key, String value);
}
