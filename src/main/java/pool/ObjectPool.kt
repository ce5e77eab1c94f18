/*
 * Holds up to a fixed number of objects for reuse, as a stack: release pushes onto the top and
 * acquire pops from it. Strategy 0 stores whatever it is given. Any other strategy first throws
 * IllegalStateException if the same instance is already pooled. When the pool is full, release
 * returns false and keeps nothing; when it is empty, acquire returns null.
 */
package pool

open class ObjectPool(definedSize: Int, strategy: Int) {
    @JvmField var size: Int = 0
    @JvmField val items: Array<Any?>
    @JvmField val strategy: Int

    init {
        items = if (strategy != 1) {
            // A size of zero or less throws IllegalArgumentException, whatever the strategy.
            require(definedSize > 0) { "The max pool size must be > 0" }
            arrayOfNulls(definedSize)
        } else {
            require(definedSize > 0) { "The max pool size must be > 0".toString() }
            arrayOfNulls(definedSize)
        }
        this.strategy = strategy
    }

    open fun acquire(): Any? {
        when (strategy) {
            0 -> {
                return if (size > 0) {
                    val lastIndex = --size
                    // Clearing the slot means the pool holds no reference to an object it has
                    // already handed out.
                    items[lastIndex].also { items[lastIndex] = null }
                } else null
            }
            else -> {
                return if (size > 0) {
                    items[--size].also {
                        items[size] = null
                    }
                } else null
            }
        }
    }

    open fun release(instance: Any): Boolean {
        return when (strategy) {
            0 -> {
                // At capacity the instance is dropped, and the false return lets the caller know.
                if (size < items.size) {
                    items[size++] = instance
                    true
                } else false
            }
            else -> {
                // Scans the filled slots by identity (===), so each release takes time in
                // proportion to size.
                val alreadyInPool = (0 until size).any { i -> items[i] === instance }
                check(!alreadyInPool) { "Already in the pool!" }
                if (size < items.size) {
                    items[size++] = instance
                    true
                } else false
            }
        }
    }
}
