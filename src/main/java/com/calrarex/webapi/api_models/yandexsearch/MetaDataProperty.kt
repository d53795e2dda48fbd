/*
 * Wraps the geocoder metadata so decoding follows the JSON nesting under its capitalized key.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaDataProperty(
    @SerialName("GeocoderMetaData")
    val geocoderMetaData: GeocoderMetaData
)
