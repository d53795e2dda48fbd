/*
 * Decodes a sub-administrative area name and exactly one nested Locality, with each capitalized
 * JSON key mapped by SerialName.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubAdministrativeArea(
    @SerialName("SubAdministrativeAreaName")
    val subAdministrativeAreaName: String,
    @SerialName("Locality")
    val locality: Locality
)
