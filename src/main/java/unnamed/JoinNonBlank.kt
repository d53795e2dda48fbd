package unnamed

/**
 * The parts that are neither null nor blank, joined with ", " (an address from city, street and
 * house); an empty string when none is left.
 */
fun joinNonBlank(vararg parts: String?): String =
    parts.filterNot { it.isNullOrBlank() }.joinToString(", ")
