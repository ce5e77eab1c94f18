// Stand-ins for the (unidentified) SDK provider singletons that providers.SingletonProvider hands out.
package providers

import base.ProviderBase

object ZeroProvider : ProviderBase()

object OneProvider : ProviderBase() {
    val instance: Any get() = this
}

object TwoProvider : ProviderBase()

object ThreeProvider : ProviderBase()

object DefaultProvider : ProviderBase()
