/*
 * Wraps the Country object read from the capitalised Country key.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressDetails(
        @SerialName("Country") val country: Country
)
