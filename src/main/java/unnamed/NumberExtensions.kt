package unnamed

/**
 * The text as an integer, or null when it is missing or not a whole number.
 */
fun String?.intValueOrNull(): Int? = this?.trim()?.toIntOrNull()

fun Int?.orZero(): Int = this ?: 0

fun Double?.orZero(): Double = this ?: 0.0
