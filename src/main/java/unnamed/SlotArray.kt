/*
 * Ten int slots with a bitmask recording which slots have been set.
 */
package unnamed

class SlotArray {

    var mask: Int = 0

    val values = IntArray(10)

    fun mergeFrom(other: SlotArray) {
        var i = 0
        while (i < 10) {
            // Only slots set in other are copied, and they overwrite this array's values.
            if (((1 shl i) and other.mask) != 0)
                setAt(i, other.values[i])
            i++
        }
    }

    fun setAt(slot: Int, value: Int): SlotArray {
        // Out-of-range slots are ignored and leave both mask and values unchanged.
        if (slot < 0 || slot >= values.size) return this
        mask = (mask or (1 shl slot))
        values[slot] = value
        return this
    }

    /**
     * Returns slot 7's value if its bit 0x80 is set; otherwise returns 65535.
     */
    fun getSortKey() = run { if ((mask and 0x80) != 0) values[7] else 65535 }

}
