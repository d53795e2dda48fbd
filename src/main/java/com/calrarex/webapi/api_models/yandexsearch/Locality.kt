/*
 * Pairs a locality name with one nested thoroughfare, both read from capitalized JSON keys.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Locality(
    @SerialName("LocalityName")
    val localityName: String,
    @SerialName("Thoroughfare")
    val thoroughfare: Thoroughfare
)
