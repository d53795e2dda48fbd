package unnamed

/**
 * One row of the service choice list: a country or city (name only), or a service (its name and
 * tariff description). Equal rows stand for the same choice.
 */
data class SelectionItem(
    val name: String?,
    val description: String?,
)
