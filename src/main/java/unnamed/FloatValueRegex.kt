package unnamed

/**
 * The strings Double.parseDouble accepts (decimal or hexadecimal, NaN, Infinity, an optional type
 * suffix and surrounding whitespace), as the grammar in Double.valueOf's documentation gives them.
 */
object FloatValueRegex {
    val value: Regex = run {
        val digits = "(\\p{Digit}+)"
        val hexDigits = "(\\p{XDigit}+)"
        val exp = "[eE][+-]?$digits"
        val hexString = "(0[xX]$hexDigits(\\.)?)|(0[xX]$hexDigits?(\\.)$hexDigits)"
        val number = "($digits(\\.)?($digits?)($exp)?)|(\\.($digits)($exp)?)|(($hexString)[pP][+-]?$digits)"
        Regex("[\\x00-\\x20]*[+-]?(NaN|Infinity|(($number)[fFdD]?))[\\x00-\\x20]*")
    }
}
