/*
 * Carries the card method's auth methods and card networks, serialized under the
 * allowedAuthMethods and allowedCardNetworks keys.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GPayPaymentMethodParameters(
    @SerialName("allowedAuthMethods")
    val authMethods: List<String>,
    @SerialName("allowedCardNetworks")
    val cardNetworks: List<String>,
)
