package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/** One point of an order as the firm's server sends it; isDestination marks where the ride ends. */
@Serializable
data class OrderAddressApiModel(
    val id: Int? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val address: String? = null,
    val street: String? = null,
    val house: String? = null,
    val city: String? = null,
    val entrance: String? = null,
    val region: String? = null,
    val comment: String? = null,
    val type: String? = null,
    val isDestination: Boolean? = null,
)
