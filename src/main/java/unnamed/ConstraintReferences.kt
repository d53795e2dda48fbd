/*
 * Keeps a list of item keys and a running hash, and defines vertical and horizontal anchor
 * references that act as value keys.
 */
package unnamed

abstract class ConstraintReferences {

    val itemsKeys = ArrayList<Any>()
    private var hash = 0
    private val MAX_MEMENTOES = 1000
    private var size = MAX_MEMENTOES

    /**
     * Equality and hashCode use both id and index, so refs with the same id but different indices
     * are distinct keys.
     */
    internal class VerticalAnchorRef(val id: Any, val index: Int) {
        override fun toString() = "VerticalAnchor(id=$id, index=$index)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerticalAnchorRef) return false
            if (id != other.id) return false
            if (index != other.index) return false
            return true
        }
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + index
            return result
        }
    }

    internal class HorizontalAnchorRef(val id: Any, val index: Int) {
        override fun toString() = "HorizontalAnchor(id=$id, index=$index)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HorizontalAnchorRef) return false
            if (id != other.id) return false
            if (index != other.index) return false
            return true
        }
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + index
            return result
        }
    }

    // Mixes a value into the running hash.
    fun updateHash(value: Int) {
        // Multiplies in Long so the product cannot overflow Int, then reduces modulo 1000000007;
        // e.g. hash 2 and value 5 give 2*1009+5 = 2023.
        hash = ((hash.toLong() * 1009 + value) % 1000000007).toInt()
    }
}
