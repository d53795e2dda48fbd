/*
 * Presents a map's values as a live collection: size, iteration, containment and clearing go
 * straight to the map, while adding always throws.
 */
package unnamed

internal class MapBuilderValues<K, V>(
    private val builder: MutableMap<K, V>
) : AbstractMutableCollection<V>() {

    override val size: Int
        get() = builder.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun iterator(): MutableIterator<V> = builder.values.iterator()

    override fun contains(element: V): Boolean = builder.containsValue(element)

}
