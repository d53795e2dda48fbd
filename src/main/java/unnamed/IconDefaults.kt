package unnamed

/**
 * Holds the icon [DefaultIconSupplier] hands out; null until one is set.
 */
object IconDefaults {
    @JvmField
    var defaultIcon: Any? = null
}
