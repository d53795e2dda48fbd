/*
 * User profile decoded from JSON by kotlinx.serialization, mapping snake_case keys such as
 * block_reason onto camelCase properties.
 */
package com.calrarex.webapi.api_models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ordersCount defaults to null, so JSON without successful_orders still decodes.
 */
@Suppress("PropertyName")
@Serializable
data class UserProfileApiModel(
    val email         : String?,
    val name          : String?,
    val blocked       : Boolean,
    @SerialName("block_reason")
    val blockReason : String?,
    @SerialName("reception")
    val isReception   : Boolean?,
    @SerialName("successful_orders")
    val ordersCount   : Int? = null
)
