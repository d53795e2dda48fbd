package unnamed

/** A pair of values packed in one Long; [ZERO] has both at zero. */
@JvmInline
value class PackedLongValue(val packedValue: Long) {
    companion object {
        val ZERO = PackedLongValue(0L)
    }
}
