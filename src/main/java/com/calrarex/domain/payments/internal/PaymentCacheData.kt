package com.calrarex.domain.payments.internal

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The selected payment method as stored under "cachedPayment": the method's simple class name,
 * the card's token and the PIN code where the method has them.
 */
@Serializable
data class PaymentCacheData(
    val type: String?,
    val token: String? = null,
    val pinCode: String? = null,
) {
    companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
