package unnamed

/**
 * Fills "%@" placeholders in order, as the config server's texts write them.
 */
fun String.replacePlaceholders(vararg args: String): String {
    val body = this
    // One call replaces the first %@ with the first argument, then recurses on the rest. For
    // example, "%@ of %@" with "a" and "b" gives "a of b". Leftover placeholders stay, and
    // extra arguments are ignored.
    if (!body.contains("%@") || args.isEmpty()) return body
    var s = body
    val replacement = args.first()
    val r = Regex("%@")
    val replacement1 = r.find(input = s)
    if (replacement1 != null) {
        s = s.replaceRange(
            replacement1.range,
            replacement
        )
    }
    // An argument that itself contains %@ is open to replacement by the next argument.
    return s.replacePlaceholders(
        *args.takeLast((args.size - 1).coerceAtLeast(0)).toTypedArray()
    )
}
