/*
 * Returns the instance held by OneProvider each time it is invoked.
 */
package providers

object InstanceProvider : () -> Any {
    override fun invoke(): Any = OneProvider.instance
}
