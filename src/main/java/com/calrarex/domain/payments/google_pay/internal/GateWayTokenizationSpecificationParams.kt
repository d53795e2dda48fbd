/*
 * Holds the gateway name and merchant id that GPayPaymentMethod.create forwards.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class GateWayTokenizationSpecificationParams(
    val gateway: String,
    val gatewayMerchantId: String,
)
