package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * An order option of order/get/options: its id (options without one are skipped), title,
 * description and whether it starts checked.
 */
@Serializable
data class OptionApiModel(
    val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val isCheckedByDefault: Boolean? = null,
)
