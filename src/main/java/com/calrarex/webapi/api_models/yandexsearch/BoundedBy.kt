/*
 * Wraps the Envelope object read from the capitalised Envelope key.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoundedBy(
        @SerialName("Envelope") val envelope: Envelope
)
