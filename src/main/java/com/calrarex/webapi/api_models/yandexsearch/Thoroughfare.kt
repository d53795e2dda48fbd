/*
 * Decodes a thoroughfare name with exactly one nested Premise, and both keys are required since
 * neither has a default.
 */
package com.calrarex.webapi.api_models.yandexsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Thoroughfare(
    @SerialName("ThoroughfareName")
    val thoroughfareName: String,
    @SerialName("Premise")
    val premise: Premise
)
