package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/** The firm's answer to order/create: the id of the order it made. */
@Serializable
data class OrderCreatedApiModel(val id: Int)
