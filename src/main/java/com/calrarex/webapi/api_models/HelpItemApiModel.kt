package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * A help topic of the firm (services/get/help): whom it goes to (category "DIRECTOR", "DEVELOPERS"
 * or "BOTH") and the topic it belongs under (parentId, null for a top-level one).
 */
@Serializable
data class HelpItemApiModel(
    val id: Int,
    val title: String? = null,
    val description: String? = null,
    val category: String? = null,
    val parentId: Int? = null,
)
