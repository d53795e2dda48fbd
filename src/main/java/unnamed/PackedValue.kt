package unnamed

/** A value stored packed in one Long. */
interface PackedValue {
    val packedValue: Long
}
