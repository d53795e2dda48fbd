package unnamed

/** A nullable index read as -1 (no such position) when it is absent. */
fun Int?.unboxOrMinusOne(): Int = this ?: -1
