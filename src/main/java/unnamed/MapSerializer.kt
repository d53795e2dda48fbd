/*
 * Serializes Map<K, V> through MapLikeSerializer, using the key and value serializers for entries.
 * Encoding walks the map's entries. Decoding fills a fresh HashMap and returns that builder itself
 * as the map.
 */
package unnamed

internal class MapSerializer<K, V> (
    kSerializer: KSerializer<K>,
    vSerializer: KSerializer<V>
) : MapLikeSerializer<K, V, Map<K, V>, HashMap<K, V>>(kSerializer, vSerializer) {

    override val descriptor: SerialDescriptor = MapEntryDescriptor(kSerializer.descriptor, vSerializer.descriptor)

    /**
     * Counts one slot per key and one per value, so a builder with 3 entries reports 6.
     */
    override fun sizeOf(builder: HashMap<K, V>): Int {
        return builder.size * 2
    }

    override fun iterator2(o: Map<K, V>): Iterator<Map.Entry<K, V>> {
        return o.entries.iterator()
    }

    override fun size(o: Map<K, V>): Int {
        return o.size
    }

    override fun HashMap<K, V>.toMap(): Map<K, V> {
        return this
    }

    override fun createEmpty(): HashMap<K, V> {
        return HashMap()
    }

    // Not supported: always fails
    override fun Map<K, V>.toBuilder(): HashMap<K, V> {
        throw NullPointerException()
    }

}
