package unnamed

/** Reads the current value of a [ValueState]. */
object StateValueReader {
    fun <T> read(state: ValueState<T>): T = state.value
}
