package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * One entrance of map/get/entrances: its name as the client picks it (null names are skipped).
 */
@Serializable
data class EntranceApiModel(
    val name: String? = null,
)
