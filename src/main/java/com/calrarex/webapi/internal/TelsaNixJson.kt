/*
 * Serializable envelope pairing a generic payload with status, numeric id and optional message.
 */
package com.calrarex.webapi.internal

import kotlinx.serialization.Serializable

@Serializable
data class TelsaNixJson<Data>(
    val status: String,
    val id: Int,
    val data: Data,
    val message: String?
)
