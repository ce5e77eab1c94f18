// Stands in for javax.inject.Provider as DivKit uses it, under app.inject.ValueProvider.
package app.inject

interface ValueProvider {
    fun get(): Any?
}
