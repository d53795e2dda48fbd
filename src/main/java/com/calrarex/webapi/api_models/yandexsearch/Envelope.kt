package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.Serializable

/**
 * The two corners of a bounding box, each an unparsed "longitude latitude" string like
 * YandexPoint.pos.
 */
@Serializable
data class Envelope(
    val lowerCorner: String,
    val upperCorner: String
)
