// Stands in for DivKit's storage dependency set (com.yandex.div.storage module wiring) under app.deps: the parts a
// storage component is built from, and the lazy initializer of its resolver.
package app.deps

import app.logging.SilentErrorLogger
import app.parsing.ParsingErrorHandler
import app.providers.CachingProvider
import app.storage.Storage
import app.variables.BinderHolder

class StorageDependencies {
    @JvmField var storage: Storage? = null
    @JvmField var logger: SilentErrorLogger? = null
    @JvmField var handler: ParsingErrorHandler? = null
    @JvmField var provider: CachingProvider? = null
    @JvmField var primaryListener: Any? = null
    @JvmField var secondaryListener: Any? = null
    @JvmField var binderHolder: BinderHolder? = null
    @JvmField var entries: MutableMap<Any, Any>? = null
    @JvmField var pendingEntries: MutableMap<Any, Any>? = null
    @JvmField var resolver: Lazy<Any?>? = null
}

/** Gives the dependencies' variable binder when first asked. */
class DependencyInitializer(@JvmField val kind: Int, private val dependencies: StorageDependencies) : () -> Any? {
    override fun invoke(): Any? = dependencies.binderHolder?.g
}
