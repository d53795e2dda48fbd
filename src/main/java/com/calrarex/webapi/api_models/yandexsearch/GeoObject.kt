package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One found object: its metadata, names, bounds and point. Only description may be absent.
 */
@Serializable
data class GeoObject(
    val metaDataProperty: MetaDataProperty,
    val name: String,
    val description: String? = null,
    val boundedBy: BoundedBy,
    @SerialName("Point")
    val point: YandexPoint
)
