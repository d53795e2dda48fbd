package unnamed

/**
 * The card networks the app offers in Google Pay's payment sheet (allowedCardNetworks).
 */
object GPayCardNetworks {
    val supported: List<String> = listOf("MASTERCARD", "VISA")
}
