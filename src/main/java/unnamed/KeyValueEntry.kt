/*
 * A mutable map entry with a fixed key and a replaceable value. Equality and hashing follow the
 * Map.Entry convention, so it equals any entry with the same key and value.
 */
package unnamed

internal class KeyValueEntry<Key, Value>(
    override val key: Key,
    private var currentValue: Value

) : MutableMap.MutableEntry<Key, Value> {

    override val value: Value
        get() = currentValue

    override fun setValue(newValue: Value): Value {
        val previousValue = currentValue
        currentValue = newValue
        return previousValue
    }

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is Map.Entry<*, *>)
            other.key == key && other.value == value
        else false
    }

    override fun hashCode(): Int {
        // A null key or value hashes to 0 through Kotlin's nullable hashCode.
        return key.hashCode() xor value.hashCode()
    }

    override fun toString(): String {
        return "$key=$value"
    }

}
