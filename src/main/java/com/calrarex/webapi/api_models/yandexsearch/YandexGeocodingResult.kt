/*
 * Top-level decode target, where the lowercase JSON key response matches the property name
 * directly.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.Serializable

@Serializable
data class YandexGeocodingResult(
    val response: Response
)
