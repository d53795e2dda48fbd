package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.Serializable

/**
 * The found objects of a geocoder response, with the response metadata beside them.
 */
@Serializable
data class GeoObjectCollection(
    val metaDataProperty: ResponseMetaDataProperty,
    val featureMember: List<FeatureMember>
)
