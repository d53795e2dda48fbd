/*
 * Serializable value type for one stop, holding its id, name, location and type string.
 */
package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.serialization.Serializable

@Serializable
data class YandexStop(
    val stopId: Int,
    val name: String,
    val location: LatLng,
    val type: String
)
