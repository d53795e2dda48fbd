package com.calrarex.domain.price_calculation

/**
 * A car class's price for the route: the base price, the calculated one, and whether the firm
 * fixes it (a minimal or a fixed price) or the taximeter counts it.
 */
data class Price(
    val basicPrice: Double,
    val calculatedPrice: Double,
    val type: PriceType,
) {
    enum class PriceType { AnyFixed, NotFixed, Minimal }

    companion object {
        val EMPTY = Price(0.0, 0.0, PriceType.NotFixed)
    }
}
