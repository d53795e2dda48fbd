/*
 * A kotlinx-serializable result that pairs a list of GeoPoint entries with one of three Type tags.
 */
package com.calrarex.telsanix.client.onerowsearch.domain

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.serialization.Serializable

@Serializable
data class OneRowSearchResult(val data: List<GeoPoint>, val type: Type) {

    enum class Type {
        OneRow,
        AddressHistory,
        Houses
    }
}
