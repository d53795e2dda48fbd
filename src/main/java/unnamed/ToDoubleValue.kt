package unnamed

/** A number the server sends as text; zero when the text is not a number. */
fun String.toDoubleValue(): Double = toDoubleOrNull() ?: 0.0
