package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import kotlinx.serialization.Serializable

/**
 * What the result's geometry outlines: a street, a region or locality, or not known.
 */
@Serializable
enum class YandexGeometryOwner {
    Street,
    RegionLocality,
    Unknown
}
