package unnamed

/**
 * Lowercase hex digits as bytes, indexed by nibble value 0..15.
 */
val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

fun hu.readUtf8Line(newline: Long): String =
    if (newline > 0 && e(newline - 1) == '\r'.toByte()) {
        val result = y(newline - 1)
        a(2)
        result
    } else {
        val result = y(newline)
        a(1)
        result
    }

/**
 * Walks the trie of [options] over the bytes of this buffer. Returns the matched option, the
 * deepest prefix match found on the way (or -1) on a mismatch, and -2 instead of that match when
 * [selectTruncated] is set and the buffer ran out before the trie did.
 */
fun hu.selectPrefix(options: tb3, selectTruncated: Boolean): Int {
    val head = a
    // An empty buffer has no prefix to match.
    if (head == null) {
        return if (selectTruncated) -2 else -1
    }

    var currentSegment: oa4? = head
    var currentData = head.a
    var currentPos = head.b
    var currentLimit = head.c
    // -1 means no option has matched yet.
    var currentLen = -1

    val trie = options.c
    var trieIndex = 0

    trieLoop@ while (true) {
        // Each trie node opens with a scan/select count, then the option that ends at this node or
        // -1.
        val scanOrSelect = trie[trieIndex++]

        val possibleSelect = trie[trieIndex++]
        if (possibleSelect != -1) {
            currentLen = possibleSelect
        }

        // Checked after the select is recorded, so an option ending exactly at the buffer's end
        // still counts.
        if (currentSegment == null) {
            break
        }

        if (scanOrSelect >= 0) {
            // Select: one byte of the buffer against scanOrSelect choices of the trie.
            var byte = currentData[currentPos++].toInt() and 0xff
            val scanByteCount = scanOrSelect
            // The choice bytes are followed by as many next steps, so a choice's step is
            // scanByteCount entries further on.
            val newTrieIndex = trieIndex + scanOrSelect
            while (true) {
                if (trieIndex == newTrieIndex) {
                    return currentLen
                }

                if (byte == trie[trieIndex]) {
                    val nextStep = trie[trieIndex + scanByteCount]
                    if (currentPos == currentLimit) {
                        currentSegment = currentSegment!!.f
                        checkNotNull(currentSegment)
                        currentPos = currentSegment.b
                        currentData = currentSegment.a
                        currentLimit = currentSegment.c
                        // Wrapping back to head means the buffer is used up; null stops the next
                        // node.
                        if (currentSegment === head) {
                            currentSegment = null
                        }
                    }
                    // A non-negative step is an option index; a negative one is a node offset, so
                    // -12 continues at trie[12].
                    if (nextStep >= 0) {
                        return nextStep
                    }
                    trieIndex = -nextStep
                    break
                }

                trieIndex++
            }
        } else {
            // Scan: -scanOrSelect bytes of the buffer that must all match the trie.
            val scanByteCount = -scanOrSelect
            val trieLimit = trieIndex + scanByteCount
            while (true) {
                val byte = currentData[currentPos++].toInt() and 0xff
                if (byte != trie[trieIndex++]) {
                    return currentLen
                }
                val scanComplete = trieIndex == trieLimit

                if (currentPos == currentLimit) {
                    currentSegment = currentSegment!!.f
                    checkNotNull(currentSegment)
                    currentPos = currentSegment.b
                    currentData = currentSegment.a
                    currentLimit = currentSegment.c
                    if (currentSegment === head) {
                        // The buffer ended before the scan did.
                        if (!scanComplete) {
                            break@trieLoop
                        }
                        currentSegment = null
                    }
                }

                if (scanComplete) {
                    val nextStep = trie[trieIndex]
                    if (nextStep >= 0) {
                        return nextStep
                    }
                    trieIndex = -nextStep
                    break
                }
            }
        }
    }

    return if (selectTruncated) -2 else currentLen
}
