/*
 * Outer layer of the decoded response; its paymentMethodData key maps to data, leading toward the
 * token.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentDataResponse(
    @SerialName("paymentMethodData")
    val data: PaymentMethodDataResponse
)
