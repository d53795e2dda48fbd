package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.serialization.Serializable

/**
 * An organization the geocoder lists at the found address: its title and where it stands.
 */
@Serializable
data class YandexOrganization(
    val title: String,
    val location: LatLng
)
