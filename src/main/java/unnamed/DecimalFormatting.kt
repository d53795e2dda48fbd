package unnamed

/**
 * The number with its fraction cut (not rounded) to decimalPlaces digits, as LatLng prints its
 * coordinates; same rule as MiscUtils.formatDecimal.
 */
fun Double.formatDecimal(decimalPlaces: Int): String {
    val text = if (isFinite()) java.math.BigDecimal.valueOf(this).toPlainString() else toString()
    val decimalParts = text.split(".")
    return when {
        decimalParts.size == 1 -> text
        decimalParts[1].length <= decimalPlaces -> text
        else -> decimalParts[0] + "." + decimalParts[1].substring(0, decimalPlaces)
    }
}
