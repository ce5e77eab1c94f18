// Stands in for the (unidentified) SDK base type of the small provider singletons in providers/.
package base

abstract class ProviderBase {
    override fun toString(): String = javaClass.simpleName
}
