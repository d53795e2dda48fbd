package unnamed

/** Whether the number has no fraction, so it can be shown without one. */
val Double.isInt: Boolean get() = NumberUtils.isInteger(this)
