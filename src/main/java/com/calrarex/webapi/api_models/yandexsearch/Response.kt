/*
 * Maps the JSON key GeoObjectCollection, which is required because the field has no default.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Response(
    @SerialName("GeoObjectCollection")
    val geoObjectCollection: GeoObjectCollection
)
