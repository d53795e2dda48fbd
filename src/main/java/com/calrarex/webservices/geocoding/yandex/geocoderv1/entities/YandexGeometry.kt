package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.serialization.Serializable

/**
 * The outline of a geocoder result, read from its GeoJSON geometry: a polygon's rings, a
 * multi-line string's lines, or a collection of such geometries.
 */
@Serializable
sealed class YandexGeometry {

    @Serializable
    class Polygon(val rings: Array<Array<LatLng>>) : YandexGeometry()

    @Serializable
    class MultilineString(val lines: Array<Array<LatLng>>) : YandexGeometry()

    @Serializable
    class GeometryCollection(val geometries: Array<YandexGeometry>) : YandexGeometry()
}
