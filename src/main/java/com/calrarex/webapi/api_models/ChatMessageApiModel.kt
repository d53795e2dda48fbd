package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/** A chat message between the client and the driver of an order, as the socket's "message" event carries it. */
@Serializable
data class ChatMessageApiModel(
    val id: String,
    val orderId: Int? = null,
    val text: String? = null,
    val fromClient: Boolean? = null,
    val createdAt: String? = null,
)
