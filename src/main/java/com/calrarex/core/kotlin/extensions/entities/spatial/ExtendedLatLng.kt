/*
 * Holds one serializable location fix with speed, rotation, altitude, creation time and horizontal
 * and vertical accuracy. The secondary constructor sets every number to zero and keeps only the
 * given time. ZERO uses it with the local time at companion initialisation. toString prints ZERO
 * as a fixed tag and any other value as fields at fixed precision.
 */
package com.calrarex.core.kotlin.extensions.entities.spatial

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import unnamed.formatDecimal
import unnamed.formatLocalDateTime

@Serializable
data class ExtendedLatLng(
  val latitude: Double,
  val longitude: Double,
  val speed: Double,
  val rotation: Double,
  val altitude: Double,
  val dateCreate: LocalDateTime,
  val horizontalAccuracy: Double,
  val verticalAccuracy: Double
) {
  companion object {
    /**
     * dateCreate is part of data-class equality, so a zeroed instance made later with another time
     * is not equal to ZERO.
     */
    val ZERO = ExtendedLatLng(
      Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    )
  }

  constructor(
    dateCreate: LocalDateTime
  ) : this(0.0, 0.0, 0.0, 0.0, 0.0,
    dateCreate, 0.0, 0.0
  )

  /**
   * Only an instance whose eight fields all equal ZERO's, its time included, takes the short form.
   */
  override fun toString(): String = if(this == ZERO) "ExtendedLatLng.zero" else buildString {
    append("LatLng")
    append("(latitude=")
    // Coordinates get six decimals; speed, rotation, altitude and accuracies get two.
    append(latitude.formatDecimal(6))
    append(",longitude=")
    append(longitude.formatDecimal(6))
    append(",speed=")
    append(speed.formatDecimal(2))
    append(",rotation=")
    append(rotation.formatDecimal(2))
    append(",altitude=")
    append(altitude.formatDecimal(2))
    append(",dateCreate=")
    append(dateCreate.formatLocalDateTime("yyyy-MM-dd HH:mm:ss"))
    append(",horizontalAccuracy=")
    append(horizontalAccuracy.formatDecimal(2))
    append(",verticalAccuracy=")
    append(verticalAccuracy.formatDecimal(2))
    append(')')
  }
}
