/*
 * Serializable transaction totals, with the price kept as a string under the totalPrice key.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TransactionInfo(
    val currencyCode: String,
    val totalPriceStatus: String,
    @SerialName("totalPrice")
    val price: String,
) {
    /**
     * Fixes totalPriceStatus to ESTIMATED, so callers supply only currency and price.
     */
    constructor(currencyCode: String, price: String) : this(
        currencyCode = currencyCode,
        totalPriceStatus = "ESTIMATED",
        price = price
    )
}
