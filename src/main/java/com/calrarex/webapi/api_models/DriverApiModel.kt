package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * A driver on the client's black list or favourite list (black_list/drivers, favorite_list/drivers);
 * id is the driver's id, which black_list/unblock and favorite_list/remove take back.
 */
@Serializable
data class DriverApiModel(
    val id: Int,
    val name: String? = null,
    val phone: String? = null,
    val carName: String? = null,
    val carNumber: String? = null,
)
