/*
 * Key-value store keyed by typed attribute keys. Every operation goes through the map that a
 * subclass returns from getBackingMap.
 */
package unnamed

abstract class TypedKeyMap : KeyValueStore {

    /**
     * Throws IllegalStateException when the key has no value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getValue(key: AttributeKey<T>): T {
        return getOrNull(key)
            ?: error("No instance for key $key")
    }

    override fun containsKey(key: AttributeKey<*>): Boolean {
        return getBackingMap().containsKey(key)
    }

    /**
     * putValue stores each value under a key of its own type, and that is what makes this cast
     * hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getOrNull(key: AttributeKey<T>): T? {
        return getBackingMap()[key] as T?
    }

    override fun <T : Any> putValue(key: AttributeKey<T>, value: T) {
        getBackingMap()[key] = value
    }

    /**
     * Returns a copy, so later puts do not change it.
     */
    override fun keys(): List<AttributeKey<*>> {
        return getBackingMap().keys.toList()
    }

    abstract fun getBackingMap(): MutableMap<AttributeKey<*>, Any>

}
