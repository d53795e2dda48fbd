package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Country object of a geocoder address; the keys are capitalised like the rest of
 * AddressDetails.
 */
@Serializable
data class Country(
    @SerialName("AddressLine")
    val addressLine: String,
    @SerialName("CountryNameCode")
    val countryNameCode: String,
    @SerialName("CountryName")
    val countryName: String,
    @SerialName("AdministrativeArea")
    val administrativeArea: AdministrativeArea
)
