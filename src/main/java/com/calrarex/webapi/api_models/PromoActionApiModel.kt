package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * A promo action of the firm (account/get/promo_actions). startsAt and endsAt are "yyyy.M.d HH:mm"
 * and either may be missing; order is the action's place in the list.
 */
@Serializable
data class PromoActionApiModel(
    val id: Int,
    val title: String? = null,
    val startsAt: String? = null,
    val endsAt: String? = null,
    val description: String? = null,
    val conditions: String? = null,
    val order: Int? = null,
)
