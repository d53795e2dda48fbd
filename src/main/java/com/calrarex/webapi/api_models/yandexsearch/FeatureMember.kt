package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of GeoObjectCollection.featureMember; the object sits under the capitalised key.
 */
@Serializable
data class FeatureMember(
    @SerialName("GeoObject")
    val geoObject: GeoObject
)
