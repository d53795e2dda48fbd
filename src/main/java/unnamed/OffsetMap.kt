package unnamed

/** Maps offsets in a text to offsets in its formatted form; [identity] maps each to itself. */
fun interface OffsetMap {
    fun map(offset: Int): Int

    companion object {
        val identity = OffsetMap { it }
    }
}
