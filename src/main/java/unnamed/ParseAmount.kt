package unnamed

/** A money amount the server sends as text ("350", "350.50" or "350,50"); 0.0 when it is not a number. */
fun String.parseAmount(): Double = trim().replace(',', '.').toDoubleOrNull() ?: 0.0
