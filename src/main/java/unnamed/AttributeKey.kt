/*
 * A typed key whose equality and hash use only its name and ignore the type argument; construction
 * throws IllegalStateException on an empty name.
 */
package unnamed

/**
 * A typed key identified by its [name].
 */
public class AttributeKey<T : Any>(public val name: String) {
    init {
        check(name.isNotEmpty()) { "Name can't be blank" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeKey<*>) return false

        if (name != other.name) return false

        return true
    }

    override fun toString(): String = "AttributeKey: $name"

    override fun hashCode(): Int =
        name.hashCode()
}
