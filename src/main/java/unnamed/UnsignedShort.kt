/*
 * Wraps a Short and compares and prints it as an unsigned value from 0 to 65535.
 */
package unnamed

class UnsignedShort(val value: Short) : Comparable<UnsignedShort> {
    /**
     * Each value is masked to 16 bits first. For example, -1 becomes 65535, so it sorts after 1.
     */
    override fun compareTo(other: UnsignedShort) = (value.toInt() and 0xffff) compareTo (other.value.toInt() and 0xffff)

    override fun equals(other: Any?) = other is UnsignedShort && value == other.value

    override fun hashCode() = value.toInt()

    override fun toString() = toUnsignedString(value)

    companion object {
        fun toUnsignedString(s: Short) = (s.toInt() and 0xffff).toString()
    }
}
