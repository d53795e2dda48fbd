/*
 * One address component as a kind and name pair; both keys are required.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Components(
        @SerialName("kind") val kind: String,
        @SerialName("name") val name: String
)
