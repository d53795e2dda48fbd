/*
 * Immutable hash map whose entries live in a Node tree; every lookup and insert starts at the root
 * with the key's hashCode and shift 0.
 */
package unnamed

internal class PersistentHashMap<K, V>(
    private val node: Node<K, V>,
    override val size: Int
) : BaseMap<K, V>(), PersistentMap<K, V> {

    fun put(key: K, value: V): PersistentHashMap<K, V> {
        // When node.put yields null, the same instance is returned; otherwise a new map wraps the
        // new root, with its size adjusted by sizeDelta.
        val result = node.put(key.hashCode(), key, value, 0) ?: return this
        return PersistentHashMap(result.node, size + result.sizeDelta)
    }

    override fun builder(): PersistentMap.Builder<K, V> {
        return PersistentHashMapBuilder(this)
    }

    override fun containsKey(key: K): Boolean {
        return node.containsKey(key.hashCode(), key, 0)
    }

    override fun get(key: K): V? {
        return node.get(key.hashCode(), key, 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        internal val EMPTY =
            PersistentHashMap<Any?, Any?>(Node.EMPTY, 0)

        fun <K, V> emptyOf(): PersistentHashMap<K, V> {
            // One EMPTY instance is shared by every key and value type.
            return EMPTY as PersistentHashMap<K, V>
        }
    }
}
