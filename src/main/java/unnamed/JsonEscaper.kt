/*
 * Escapes text for JSON string literals. The init block builds two per-character tables once, and
 * appendQuoted writes the quoted, escaped result into the caller's StringBuilder. escapes holds
 * replacement text or null, and escapeFlags holds 1 or the character that follows the backslash.
 */
package unnamed

object JsonEscaper {
    @JvmField
    val escapes: Array<String?>

    @JvmField
    val escapeFlags: ByteArray

    init {
        // Codes left null need no escape, and codes at or beyond the array size are never escaped.
        var strings = arrayOfNulls<String>(93)

        // standard, C0 control character
        for (i in 0..0x1F) {
            // ascii value 0x1F is decimal 31.
            strings[i] = ("\\u"
                + toHexDigit(i shr 12)
                + toHexDigit(i shr 8)
                + toHexDigit(i shr 4)
                + toHexDigit(i))
        }

        // escape " and \
        strings['"'.code] = "\\\""
        strings['\\'.code] = "\\\\"

        strings['\t'.code] = "\\t"
        strings['\b'.code] = "\\b"
        strings['\n'.code] = "\\n"
        strings['\r'.code] = "\\r"
        strings['\u000c'.code] = "\\f"

        escapes = strings

        val es = ByteArray(93)

        // standard, C0 control character
        for (i in 0..0x1F) {
            es[i] = 1
        }

        // escape " and \
        es['"'.code] = '"'.code.toByte()
        es['\\'.code] = '\\'.code.toByte()

        es['\t'.code] = 't'.code.toByte()
        es['\b'.code] = 'b'.code.toByte()
        es['\n'.code] = 'n'.code.toByte()
        es['\r'.code] = 'r'.code.toByte()
        es['\u000c'.code] = 'f'.code.toByte()

        escapeFlags = es
    }

    @JvmStatic
    fun toHexDigit(value: Int): Char {
        var index = value and 0xF
        if (index < 10) {
            index += '0'.code
        } else {
            index -= 10
            index += 'a'.code
        }

        return index.toChar()
    }

    @JvmStatic
    fun appendQuoted(sb: StringBuilder, input: String) {
        sb.append('"')

        var chPos: Int
        var beginPos = 0
        chPos = 0
        val len = input.length
        // Runs between escaped characters are copied with one append each: for a"b it appends a,
        // then backslash and quote, then b after the loop.
        while (chPos < len) {
            val ch = input[chPos]
            if (ch.code < escapes.size && escapes[ch.code] != null) {
                sb.append(input, beginPos, chPos)
                // escape this ch
                sb.append(escapes[ch.code])
                beginPos = chPos + 1
            }
            chPos++
        }

        if (beginPos != 0) {
            sb.append(input, beginPos, input.length)
        } else {
            sb.append(input)
        }

        sb.append('"')
    }
}
