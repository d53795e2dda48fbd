package com.calrarex.domain.options

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An order option the firm offers (order/get/options), which a car class may forbid or include.
 */
@Serializable
data class Option(
    @SerialName("id")
    val optionId: Int,
    val title: String,
    val description: String = "",
    val isCheckedByDefault: Boolean = false,
)
