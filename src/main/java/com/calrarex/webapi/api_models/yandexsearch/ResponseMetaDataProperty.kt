/*
 * Wraps the object under the JSON key GeocoderResponseMetaData, which is exposed in Kotlin as
 * geocoderResponse.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseMetaDataProperty(
    @SerialName("GeocoderResponseMetaData")
    val geocoderResponse: GeocoderResponseMetaData
)
