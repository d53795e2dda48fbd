package unnamed

/**
 * A MutableMap that can also produce a snapshot, typed only as Any; [onChanged] gets the whole
 * map after each change made through it.
 */
class ObservableMap<K, V>(private val map: MutableMap<K, V> = HashMap()) : MutableMap<K, V> by map {
    var onChanged: ((Map<K, V>) -> Unit)? = null

    fun snapshot(): Any = HashMap(map)

    override fun put(key: K, value: V): V? = map.put(key, value).also { onChanged?.invoke(map) }

    override fun putAll(from: Map<out K, V>) = map.putAll(from).also { onChanged?.invoke(map) }

    override fun remove(key: K): V? = map.remove(key).also { onChanged?.invoke(map) }

    override fun clear() = map.clear().also { onChanged?.invoke(map) }
}
