/*
 * A no-argument function that returns IconDefaults.defaultIcon on every call.
 */
package unnamed

object DefaultIconSupplier : () -> Any? {
    override fun invoke(): Any? = IconDefaults.defaultIcon
}
