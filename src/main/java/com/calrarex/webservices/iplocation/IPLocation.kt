/*
 * Deserializable coordinate pair that maps the JSON keys "lat" and "lon" to latitude and
 * longitude.
 */
package com.calrarex.webservices.iplocation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class IPLocation(
    @SerialName("lat") val latitude: Double,
    @SerialName("lon") val longitude: Double,
)
