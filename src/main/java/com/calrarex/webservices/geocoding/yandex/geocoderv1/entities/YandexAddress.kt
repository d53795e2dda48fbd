/*
 * Carries one address as a serializable value: a street, a house string and coordinates, each of
 * which may be null.
 */
package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.serialization.Serializable

@Serializable
data class YandexAddress(
    val street: YandexStreet?,
    val house: String?,
    val location: LatLng?
)
