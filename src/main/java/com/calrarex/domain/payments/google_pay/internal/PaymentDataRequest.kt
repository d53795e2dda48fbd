/*
 * Serializable root of a payment data request, combining merchant identity, accepted payment
 * methods and transaction totals.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentDataRequest(
    val apiVersion: Int = 2,
    val apiVersionMinor: Int = 0,
    val merchantInfo: MerchantInfo,
    val allowedPaymentMethods: List<GPayPaymentMethod>,
    val transactionInfo: TransactionInfo
)
