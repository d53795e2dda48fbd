/*
 * Pairs a premise number, kept as a string, with its nested postal code.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Premise(
    @SerialName("PremiseNumber")
    val premiseNumber: String,
    @SerialName("PostalCode")
    val postalCode: PostalCode
)
