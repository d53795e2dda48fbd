/*
 * Serializable value type for one region, whose equals and hashCode are written by hand so that
 * the two array properties are compared by their elements.
 */
package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.serialization.Serializable

@Serializable
data class YandexRegion(
    val geoId: Int,
    val name: String,
    val regionCenter: LatLng,
    val bounds: Array<LatLng>,
    val geoIdsHierarchy: Array<Int>,
    val capitalId: Int?,
    val localityName: String
) {
    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as YandexRegion

        if (geoId != other.geoId) return false
        if (name != other.name) return false
        if (regionCenter != other.regionCenter) return false
        // Default data-class equality would compare these arrays by reference, so two decoded
        // copies of the same region would not be equal.
        if (!bounds.contentEquals(other.bounds)) return false
        if (!geoIdsHierarchy.contentEquals(other.geoIdsHierarchy)) return false
        if (capitalId != other.capitalId) return false
        if (localityName != other.localityName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = geoId
        result = 31 * result + name.hashCode()
        result = 31 * result + regionCenter.hashCode()
        // Content hashes keep hashCode consistent with the element-wise equals above.
        result = 31 * result + bounds.contentHashCode()
        result = 31 * result + geoIdsHierarchy.contentHashCode()
        // A null capitalId adds 0, so null and 0 hash alike, while equals still tells them apart.
        result = 31 * result + (capitalId ?: 0)
        result = 31 * result + localityName.hashCode()
        return result
    }
}
