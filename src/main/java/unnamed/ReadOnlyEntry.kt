/*
 * Read-only Map.Entry with final equals, hashCode and toString; it equals any Map.Entry holding an
 * equal key and value.
 */
package unnamed

open class ReadOnlyEntry<K, out V>(
    final override val key: K,
    override open val value: V,
) : Map.Entry<K, V> {
    final override fun equals(other: Any?): Boolean = (other as? Map.Entry<*, *>)?.let { it.key == key && it.value == value } ?: false

    final override fun hashCode(): Int = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    final override fun toString(): String = "$key=$value"
}
