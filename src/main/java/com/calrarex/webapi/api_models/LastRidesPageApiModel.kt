package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/** A page of the client's ride history (history/get): the rides from the asked offset on. */
@Serializable
data class LastRidesPageApiModel(val data: List<LastRideApiModel> = emptyList())
