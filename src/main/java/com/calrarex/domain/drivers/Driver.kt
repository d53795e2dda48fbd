package com.calrarex.domain.drivers

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.current_orders.Car
import kotlinx.datetime.LocalDateTime

/**
 * A taxi driver as the client sees him: on an order, on the map, or on the client's favourite and
 * black lists. Fields the source does not give are left empty, null or [LatLng.NONE].
 */
data class Driver(
    val id: Int,
    val name: String,
    val phone: String,
    val location: LatLng,
    val position: LatLng?,
    val avatarUrl: String?,
    val rating: Int,
    val lastLocationTime: LocalDateTime?,
    val experienceMonths: Int?,
    val car: Car,
    val additionalPrice: Double,
)
