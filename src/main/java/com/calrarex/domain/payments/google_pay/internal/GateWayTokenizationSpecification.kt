/*
 * Wraps gateway parameters in a serializable tokenization specification; the one-argument
 * constructor, which GPayPaymentMethod.create uses, fixes type to "PAYMENT_GATEWAY".
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class GateWayTokenizationSpecification(
    val type: String,
    val parameters: GateWayTokenizationSpecificationParams,
) {
    constructor(parameters: GateWayTokenizationSpecificationParams) : this(
        type = "PAYMENT_GATEWAY",
        parameters = parameters
    )
}
