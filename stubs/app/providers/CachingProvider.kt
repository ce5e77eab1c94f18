// Stands in for DivKit's caching provider (com.yandex.div.core.dagger DoubleCheck-like) under
// app.providers.CachingProvider: asks source once and keeps its answer.
package app.providers

import app.inject.ValueProvider

class CachingProvider(@JvmField val kind: Int, private val source: () -> Any?) : ValueProvider {
    private val value by lazy { source() }

    override fun get(): Any? = value
}
