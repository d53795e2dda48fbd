package unnamed

/**
 * Keys of the per-descriptor maps cached by [AttributeRegistry].
 */
object CacheKeys {
    @JvmField
    val key = AttributeRegistry.Key<Any>()
}
