/*
 * One address from the Yandex search response, decoded by kotlinx.serialization.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * postal_code decodes as Int, so non-numeric codes fail and leading zeros are lost; Components is
 * capitalised.
 */
@Serializable
data class Address(
        @SerialName("country_code"          ) val country_code       : String,
        @SerialName("formatted"             ) val formatted          : String,
        @SerialName("postal_code"           ) val postal_code        : Int,
        @SerialName("Components"            ) val components         : List<Components>
)
