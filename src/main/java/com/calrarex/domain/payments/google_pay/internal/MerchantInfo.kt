/*
 * Serializable merchant identity sent as the merchantInfo object of a payment data request.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class MerchantInfo(
    val merchantId: String,
    val merchantName: String,
)
