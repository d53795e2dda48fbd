/*
 * Holds a serializable latitude/longitude pair. NONE is the pair (0.0, 0.0).
 */
package com.calrarex.core.kotlin.extensions.entities.spatial

import kotlinx.serialization.Serializable
import unnamed.formatDecimal

@Serializable
data class LatLng(
  val latitude: Double,
  val longitude: Double
) {

  companion object {
    val NONE = LatLng(
        longitude = 0.0,
        latitude = 0.0
    )
  }

  /**
   * Equality is by value, so any pair of zeros prints as "LatLng.none", not only NONE itself.
   */
  override fun toString(): String = if(this == NONE) "LatLng.none" else buildString {
    append("LatLng")
    append("(latitude=")
    append(latitude.formatDecimal(6))
    append(",longitude=")
    append(longitude.formatDecimal(6))
    append(')')
  }
}
