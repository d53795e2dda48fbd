/*
 * Innermost response object, holding the token string read from tokenizationData.
 */
package com.calrarex.domain.payments.google_pay.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class TokenizationResponse(
    val token: String
)
