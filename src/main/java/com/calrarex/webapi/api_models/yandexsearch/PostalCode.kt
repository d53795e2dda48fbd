/*
 * Holds a postal code, decoded as an integer from its capitalized JSON key.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostalCode(
    @SerialName("PostalCodeNumber")
    val postalCodeNumber: Int
)
