/*
 * Builds a serializable card payment method that nests allowed auth methods and card networks
 * beside a payment-gateway tokenization block, which is written under the JSON key
 * tokenizationSpecification. create assembles the nested objects, then the secondary constructor
 * fixes type to "CARD".
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.GPayCardNetworks

@Serializable
internal data class GPayPaymentMethod(
    val type: String,
    val parameters: GPayPaymentMethodParameters,
    @SerialName("tokenizationSpecification")
    val specification: GateWayTokenizationSpecification,
) {
    companion object {
        /**
         * Card networks always come from GPayCardNetworks.supported; callers supply only the
         * gateway, the merchant id and the auth methods.
         */
        fun create(
            gateway: String,
            gatewayMerchantId: String,
            authMethods: List<String>
        ): GPayPaymentMethod {
            val gPayPaymentMethodParameters =
                GPayPaymentMethodParameters(authMethods = authMethods, cardNetworks = GPayCardNetworks.supported)

            val gateWayTokenizationSpecificationParams = GateWayTokenizationSpecificationParams(
                gateway = gateway, gatewayMerchantId = gatewayMerchantId
            )
            val gateWayTokenizationSpecification =
                GateWayTokenizationSpecification(parameters = gateWayTokenizationSpecificationParams)
            return GPayPaymentMethod(
                parameters = gPayPaymentMethodParameters,
                specification = gateWayTokenizationSpecification
            )
        }
    }

    /**
     * The primary constructor still accepts any type string; this one pins it to "CARD".
     */
    constructor(
        parameters: GPayPaymentMethodParameters,
        specification: GateWayTokenizationSpecification
    ) : this(
        type = "CARD",
        parameters = parameters,
        specification = specification,
    )
}
