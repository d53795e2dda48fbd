package unnamed

/**
 * Parses the string as a [Double] number and returns the result
 * or returns `null` if the string is not a valid string representation of a number.
 */
fun parseDoubleOrNull(s: String): Double? {
    if (FloatValueRegex.value.matches(s)) {
        try {
            return s.toDouble()
        } catch (e: NumberFormatException) {
            // not parsable, fall through to null
        }
    }
    return null
}

/**
 * Parses this string as a [Int] number and returns the result
 * or returns `null` if the string is not a valid representation of a number.
 */
public fun parseIntOrNull(s: String): Int? {
    // The value is built as a negative number so that Int.MIN_VALUE fits, since it has no positive
    // counterpart.
    checkRadix(10)
    val start: Int
    val isNegative: Boolean
    val limit: Int

    if (s.isEmpty()) return null

    val firstChar = s[0]
    // '+' and '-' sort below '0'. Any other character there is rejected, and characters above '9'
    // fail in Character.digit.
    if (firstChar < '0') { // Possible leading sign
        if (s.length == 1) return null

        start = 1
        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Int.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Int.MAX_VALUE
            }
            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }

    // (-Int.MAX_VALUE) / 36, narrowed to limit / 10 on first use
    var limitBeforeMul = -59652323

    var result = 0
    for (i in start..s.lastIndex) {
        // Character.digit also accepts non-ASCII Unicode decimal digits.
        val digit = Character.digit(s[i], 10)
        if (digit < 0) return null
        // This check rejects any value whose multiplication by 10 would pass the limit.
        if (result < limitBeforeMul) {
            if (limitBeforeMul == -59652323) {
                limitBeforeMul = limit / 10
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }

        result *= 10
        // This check makes sure that result - digit does not go below limit. For "2147483648",
        // result is -2147483640 and the limit plus 8 is -2147483639, so the value is rejected.
        if (result < limit + digit) {
            return null
        }
        result -= digit
    }

    // result is at least -Int.MAX_VALUE when positive, so negating it cannot overflow.
    return if (isNegative) result else -result
}

/**
 * Parses this string as a [Long] number and returns the result
 * or returns `null` if the string is not a valid representation of a number.
 *
 */
public fun parseLongOrNull(s: String): Long? {
    // This mirrors parseIntOrNull with Long bounds. The value is kept negative so that
    // Long.MIN_VALUE parses.
    checkRadix(10)
    val start: Int
    val isNegative: Boolean
    val limit: Long

    if (s.isEmpty()) return null

    val firstChar = s[0]
    if (firstChar < '0') { // Possible leading sign
        if (s.length == 1) return null

        start = 1
        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Long.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Long.MAX_VALUE
            }
            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }

    // (-Long.MAX_VALUE) / 36, narrowed to limit / 10 on first use
    var limitBeforeMul = -256204778801521550L

    var result = 0L
    for (i in start..s.lastIndex) {
        val digit = Character.digit(s[i], 10)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == -256204778801521550L) {
                limitBeforeMul = limit / 10
                if (result < limitBeforeMul) return null
            } else {
                return null
            }
        }

        result *= 10
        // This check makes sure that result - digit stays at or above limit, which stops the value
        // from wrapping past the bound.
        if (result < limit + digit) {
            return null
        }
        result -= digit
    }

    return if (isNegative) result else -result
}

fun throwInvalidNumber(input: String): Nothing =
    throw NumberFormatException("Invalid number format: '$input'")
