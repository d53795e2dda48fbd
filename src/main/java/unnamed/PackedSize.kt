/*
 * Wraps a Long that holds two 32-bit ints, the high half printed first and the low half
 * (getHeight) second; equality compares the whole Long.
 */
package unnamed

class PackedSize(val packed: Long) {

    override fun equals(other: Any?): Boolean {
        if (other !is PackedSize) return false
        return packed == other.packed
    }

    override fun hashCode(): Int {
        return hashPacked(packed)
    }

    override fun toString(): String {
        return formatPacked(packed)
    }

    companion object {
        inline fun packedEquals(a: Long, b: Long): Boolean {
            return a == b
        }

        fun getHeight(l: Long): Int {
            return (l and 0xFFFFFFFFL).toInt()
        }

        fun hashPacked(l: Long): Int {
            // Folds the high half into the low half, so the hash is low xor high.
            return (l xor (l ushr 32)).toInt()
        }

        fun formatPacked(l: Long): String {
            // Packed 0x0000000A00000014 gives the text "10 x 20".
            val i = (l shr 32).toInt()
            val i2 = getHeight(l)
            return "$i x $i2"
        }
    }
}
