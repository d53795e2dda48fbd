/*
 * Carries a geocoder result's precision, text, kind and nested address objects.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs all five keys.
 */
@Serializable
data class GeocoderMetaData(
    val precision: String,
    val text: String,
    val kind: String,
    @SerialName("Address")
    val address: Address,
    @SerialName("AddressDetails")
    val addressDetails: AddressDetails
)
