package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * One country of services/get/phone_mask: its flag image file (or null), its name and its mask,
 * where 'd' stands for a digit and every other character is shown as it is.
 */
@Serializable
data class PhoneMaskApiModel(
    val flag: String? = null,
    val name: String,
    val mask: String,
)
