package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * A finished ride of the client as the firm's server sends it in the ride history (history/get):
 * the driver and car, the points, the dates ("d.M.yy HH:mm"), the price as a string, the client's
 * rating and comment; cardToken is set when the ride was paid by card.
 */
@Serializable
data class LastRideApiModel(
    val id: Int,
    val driverId: Int? = null,
    val driverName: String? = null,
    val driverPhone: String? = null,
    val driverPhoto: String? = null,
    val carModel: String? = null,
    val carColor: String? = null,
    val carPlate: String? = null,
    val addresses: List<OrderAddressApiModel> = emptyList(),
    val createdAt: String? = null,
    val startedAt: String? = null,
    val finishedAt: String? = null,
    val price: String? = null,
    val ratingScore: Int? = null,
    val ratingComment: String? = null,
    val clientComment: String? = null,
    val cardToken: String? = null,
)
