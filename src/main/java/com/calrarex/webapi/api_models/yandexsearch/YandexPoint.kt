/*
 * Keeps pos as one raw string, and no coordinate parsing happens during decoding.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.Serializable

@Serializable
data class YandexPoint(
    val pos: String
)
