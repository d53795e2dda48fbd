/*
 * Administrative area name plus one nested sub-area, read from capitalised keys.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both keys must be present.
 */
@Serializable
data class AdministrativeArea(
        @SerialName("AdministrativeAreaName") val administrativeAreaName: String,
        @SerialName("SubAdministrativeArea") val subAdministrativeArea: SubAdministrativeArea
)
