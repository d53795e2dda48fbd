package unnamed

/** Receives the packed values [ValueForwarder] passes on. */
interface PackedValueTarget {
    fun update(packedValue: Long)
}
