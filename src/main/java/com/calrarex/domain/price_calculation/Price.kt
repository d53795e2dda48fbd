package com.calrarex.domain.price_calculation

import kotlinx.serialization.Serializable

/**
 * A car class's price for the route: the base price, the calculated one, and whether the firm
 * fixes it (a minimal or a fixed price) or the taximeter counts it.
 */
@Serializable
data class Price(
    val basicPrice: Double,
    val calculatedPrice: Double,
    val type: PriceType,
    /** The firm's rate and the surcharge the calculation added. */
    val rate: Double = 0.0,
    val surcharge: Double = 0.0,
) {
    /** The price the client is shown: the calculated one when there is one, else the base price. */
    val value: Double get() = if (calculatedPrice > 0) calculatedPrice else basicPrice

    enum class PriceType { AnyFixed, NotFixed, Minimal, OnlyFixed }

    companion object {
        val EMPTY = Price(0.0, 0.0, PriceType.NotFixed)
    }
}
