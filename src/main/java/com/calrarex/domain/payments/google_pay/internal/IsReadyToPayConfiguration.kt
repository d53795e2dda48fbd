/*
 * Serializable readiness-check request that pairs apiVersion and apiVersionMinor with the allowed
 * payment methods.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IsReadyToPayConfiguration(
    @SerialName("apiVersion")
    val ver: Int,
    @SerialName("apiVersionMinor")
    val verMinor: Int,
    val allowedPaymentMethods: List<GPayPaymentMethod>
) {
    /**
     * Fixes the version at 2.0, so callers supply only the methods.
     */
    constructor(
        allowedPaymentMethods: List<GPayPaymentMethod>
    ) : this(
        ver = 2,
        verMinor = 0,
        allowedPaymentMethods = allowedPaymentMethods
    )
}
