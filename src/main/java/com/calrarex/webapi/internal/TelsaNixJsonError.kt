/*
 * Serializable error body: nullable status and message plus an id, with no payload.
 */
package com.calrarex.webapi.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class TelsaNixJsonError(
    val status: String?,
    val id: Int,
    val message: String?
)
