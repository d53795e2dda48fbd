package unnamed

/**
 * A MutableMap that can also produce a snapshot, typed only as Any.
 */
interface ObservableMap<K, V> : MutableMap<K, V> {
    fun snapshot(): Any
}
