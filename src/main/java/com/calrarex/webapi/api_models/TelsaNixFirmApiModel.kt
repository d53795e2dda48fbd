package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * One firm of the firm-list server. ip and port are the firm's own API server; polService is its
 * servicing polygon "((lng,lat),(lng,lat),...)"; carColor is an integer as text.
 */
@Serializable
data class TelsaNixFirmApiModel(
    val id: Int,
    val serviceId: Int,
    val name: String,
    val city: String,
    val address: String,
    val phone: String? = null,
    val company: String? = null,
    val heatMap: String? = null,
    val carColor: String? = null,
    val mapMobile: String? = null,
    val polService: String? = null,
    val rank: Int? = null,
    val logo: String? = null,
    val ip: String? = null,
    val port: Int? = null,
    val status: Int? = null,
    val country: String = "",
)
