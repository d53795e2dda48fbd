package unnamed

/** Gives the [Dimensions] of the item at an index. */
interface SizeProvider {
    fun get(index: Int): Dimensions
}
