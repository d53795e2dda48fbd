/*
 * Shared constants: a no-op PropertySetter lambda, and a Long built by ViewBindingFactory.create.
 */
package unnamed

object Defaults {

    @JvmField
    val emptyBlock: PropertySetter.() -> Unit = {}

    @JvmField
    val defaultPadding: Long = ViewBindingFactory.create(0, 0, 15)
}
