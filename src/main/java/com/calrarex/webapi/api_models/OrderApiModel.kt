package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * An unfinished order as the firm's server sends it (order/get/current and the socket's "order"
 * event). status is one of "preliminary", "on_the_spot", "search_car", "on_the_way", "running",
 * "end", "cancel"; driverId -1 means no driver; locations are "lat,lng"; amounts come as strings.
 */
@Serializable
data class OrderApiModel(
    val id: Int,
    val status: String? = null,
    val driverId: Int? = null,
    val driverName: String? = null,
    val driverPhone: String? = null,
    val driverLocation: String? = null,
    val driverPosition: String? = null,
    val driverPhoto: String? = null,
    val driverRating: Int? = null,
    val driverLocationTime: String? = null,
    val driverExperience: String? = null,
    val carModel: String? = null,
    val carColor: String? = null,
    val carNumber: String? = null,
    val addresses: List<OrderAddressApiModel>? = null,
    val paymentToken: String? = null,
    val distance: String? = null,
    val createdAt: String? = null,
    val startedAt: String? = null,
    val finishedAt: String? = null,
    val optionNames: List<String>? = null,
    val cost: String? = null,
    val priceValue: String? = null,
    val priceFixed: Boolean? = null,
    val bonuses: String? = null,
    val paidOnline: Boolean? = null,
)
