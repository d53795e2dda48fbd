package unnamed

// Two ints packed into one long: the first in the high 32 bits, the second in the low 32 bits
@JvmInline
value class w32(val packedValue: Long) {
    val y: Int
        get() = (packedValue and 0xFFFFFFFFL).toInt()

    override fun toString(): String {
        // The high half is shifted down with sign kept, so for example 0x0000000300000005 prints
        // as (3, 5).
        return "(${(packedValue shr 32).toInt()}, $y)"
    }

    companion object {
        val Zero = w32(0L)
    }
}
