/*
 * Maps a fixed index to one of the provider objects, so each index resolves to the same object on
 * every call. The companion holds one ready-made instance for each index from zero to four.
 */
package providers

import base.ProviderBase

class SingletonProvider(private val index: Int) : () -> ProviderBase {
    fun createProvider(): ProviderBase = when(index) {
        0 -> ZeroProvider
        1 -> OneProvider
        2 -> TwoProvider
        3 -> ThreeProvider
        else -> DefaultProvider
    }
    override fun invoke(): ProviderBase = createProvider()

    companion object {
        val PROVIDER_ZERO = SingletonProvider(0)
        val PROVIDER_ONE = SingletonProvider(1)
        val PROVIDER_TWO = SingletonProvider(2)
        val PROVIDER_THREE = SingletonProvider(3)
        val PROVIDER_FOUR = SingletonProvider(4)
    }
}
