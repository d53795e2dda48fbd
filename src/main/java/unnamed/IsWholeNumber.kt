package unnamed

/** Whether the number has no fractional part, so it can be shown without decimals (5.0 as 5). */
fun Double.isWholeNumber(): Boolean = this % 1.0 == 0.0
