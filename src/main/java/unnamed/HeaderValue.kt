package unnamed

/**
 * Header field value wrapper with parameters.
 */
abstract class HeaderValue(
    /**
     * The header value content.
     */
    val content: String,
    /**
     * List of header parameters with key-value pairs.
     */
    val parameters: List<HeaderValueParam>
) {

    /**
     * Returns the value of the first parameter whose name equals [name], ignoring case, or null.
     */
    fun getParameter(name: String): String? {
        // Scans in order, so the first case-insensitive name match wins. An empty list returns
        // null.
        var idx = 0
        val last = parameters.lastIndex

        if (last >= 0) {
            while (true) {
                val hp = parameters[idx]
                if (hp.name.equals(name, ignoreCase = true)) {
                    return hp.value
                }
                if (idx == last) break
                idx++
            }
        }

        return null
    }

    override fun toString(): String {
        if (parameters.isEmpty()) return content
        // Capacity estimate: each parameter adds "; " and "=" (3 chars) plus its name and value.
        // Quoting can still grow the buffer.
        val result = StringBuilder(content.length + parameters.sumOf { it.name.length + it.value.length + 3 })
        result.append(content)
        var idx = 0
        val ps = parameters
        while (idx <= ps.lastIndex) {
            val p = parameters[idx]
            result.append("; ")
            result.append(p.name)
            result.append("=")
            result.append(p.value.quoteIfNeeded())
            idx++
        }
        return result.toString()
    }

    private fun String.quoteIfNeeded(): String {
        // An empty value becomes two quote characters, so something still follows the equals sign.
        if (isEmpty()) return "\"\""
        // Values that are already quoted pass through unchanged, which avoids double quoting.
        if (isQuotedString()) return this
        // Only values containing a header separator are quoted. Backslash, quote, newline,
        // carriage return and tab are escaped inside.
        return if (any { it in headerSeparators }) buildString {
            this.append('"')

            for (character in this@quoteIfNeeded) {
                when (character) {
                    '\\' -> append("""\\""")
                    '"' -> append("""\"""")
                    '\n' -> append("\\n")
                    '\r' -> append("\\r")
                    '\t' -> append("\\t")
                    else -> append(character)
                }
            }

            append('"')
        } else this
    }

    // A quoted string must not contain an unescaped quote before its closing quote
    private fun String.isQuotedString(): Boolean {
        var idx = 1

        if (length < 2 || first() != '"' || last() != '"') return false
        while (true) {
            // Searching from 1 skips the opening quote. The last character is a quote, so a match
            // is always found.
            idx = this.indexOf('"', startIndex = idx)

            if (idx == lastIndex) return true

            var backslashes = 0
            var i = idx - 1

            // Stops at the opening quote at index 0, so i never goes negative.
            while (this[i] == '\\') {
                backslashes++
                i--
            }
            // An even run of backslashes leaves this quote unescaped, so it ends the string early.
            // For example, one backslash escapes the quote but two do not.
            if (backslashes % 2 == 0) return false

            idx++
            if (idx >= length) return true
        }
    }
}

/** Characters that make a header parameter value need quoting (RFC 7230 separators plus whitespace). */
private val headerSeparators = setOf(
    '(', ')', '<', '>', '@', ',', ';', ':', '\\', '"', '/', '[', ']',
    '?', '=', '{', '}', ' ', '\t', '\n', '\r'
)
