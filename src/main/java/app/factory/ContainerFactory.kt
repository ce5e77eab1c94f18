/*
 * Supplies new containers through two shared instances: MAP_FACTORY returns an empty
 * ConcurrentHashMap, and ITEM_FACTORY returns a ContainerItem; every call builds a fresh object.
 */
package app.factory

import java.util.concurrent.ConcurrentHashMap

class ContainerFactory private constructor(private val kind: Int) : () -> Any {
    companion object {
        private const val MAP_KIND = 0
        private const val ITEM_KIND = 1

        val MAP_FACTORY = ContainerFactory(MAP_KIND)
        val ITEM_FACTORY = ContainerFactory(ITEM_KIND)
    }

    /**
     * Any kind other than MAP_KIND yields a ContainerItem, and the private constructor limits the
     * kinds to the two companion instances.
     */
    override fun invoke(): Any = when (kind) {
        MAP_KIND -> ConcurrentHashMap<Any, Any>()
        else -> ContainerItem()
    }
}
