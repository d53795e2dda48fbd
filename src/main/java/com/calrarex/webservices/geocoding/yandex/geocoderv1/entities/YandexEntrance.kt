/*
 * Describes a named entrance as a serializable value, with its coordinates and an integer azimuth.
 */
package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.serialization.Serializable

/**
 * No field here is nullable or has a default, so decoding fails unless all three values are
 * present.
 */
@Serializable
data class YandexEntrance(
    val name: String,
    val location: LatLng,
    val azimuth: Int
)
