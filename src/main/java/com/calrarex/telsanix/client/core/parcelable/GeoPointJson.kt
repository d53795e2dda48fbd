/*
 * Serializable wrapper that holds a single GeoPoint.
 */
package com.calrarex.telsanix.client.core.parcelable

import com.calrarex.domain.main_entities.geopoint.GeoPoint

@kotlinx.serialization.Serializable
class GeoPointJson(
    val point: GeoPoint
)
