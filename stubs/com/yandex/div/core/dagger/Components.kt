// Stands in for DivKit's dagger holders (com.yandex.div.core.dagger, obfuscated a_2 / b_2): b_2 holds in a.a the
// storage component once it is built; a_2 keeps the parsing histogram reporter.
package com.yandex.div.core.dagger

import app.histogram.ParsingHistogramReporter

class a_2(@JvmField val reporter: ParsingHistogramReporter?) {
    /** The storage component, once built. */
    @JvmField var a: Any? = null
}

class b_2(@JvmField val a: a_2)
