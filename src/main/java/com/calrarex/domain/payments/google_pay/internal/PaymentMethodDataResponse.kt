/*
 * Middle layer of the response; its tokenizationData key maps to tokenization, which holds the
 * token.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentMethodDataResponse(
    @SerialName("tokenizationData")
    val tokenization: TokenizationResponse
)
