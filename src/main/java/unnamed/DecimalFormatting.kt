package unnamed

/**
 * The number with its fraction cut (not rounded) to decimalPlaces digits, as LatLng prints its
 * coordinates; same rule as MiscUtils.formatDecimal.
 */
fun Double.formatDecimal(decimalPlaces: Int): String {
    val decimalParts = toString().split(".")
    return when {
        decimalParts.size == 1 -> toString()
        decimalParts[1].length <= decimalPlaces -> toString()
        else -> decimalParts[0] + "." + decimalParts[1].substring(0, decimalPlaces)
    }
}
