package unnamed

/** A nullable flag read as false when it is absent. */
fun Boolean?.unboxOrFalse(): Boolean = this ?: false
