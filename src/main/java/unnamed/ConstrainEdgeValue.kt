/*
 * Wraps a constraint edge as a plain integer, with equality and hashing based only on that
 * integer.
 */
package unnamed

class ConstrainEdgeValue(@JvmField val value: Int) : ConstrainEdge {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConstrainEdgeValue) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = "ConstrainScopeEdgeImpl(value=$value)"
}
