/*
 * Holds response-level metadata where only the point sits under a capitalized JSON key.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GeocoderResponseMetaData(
    @SerialName("Point")
    val point: YandexPoint,
    val request: String,
    val results: Int,
    val found: Int
)
