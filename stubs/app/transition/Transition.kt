// Stands in for androidx.transition.Transition (not on the build path) under app.transition.Transition: only its
// listeners, which end() tells that the transition is over.
package app.transition

open class Transition {
    interface Listener {
        fun onTransitionEnd(transition: Transition)
    }

    private val listeners = ArrayList<Listener>()

    fun addListener(listener: Listener): Transition {
        listeners.add(listener)
        return this
    }

    fun removeListener(listener: Listener): Transition {
        listeners.remove(listener)
        return this
    }

    fun end() {
        listeners.toList().forEach { it.onTransitionEnd(this) }
    }
}
