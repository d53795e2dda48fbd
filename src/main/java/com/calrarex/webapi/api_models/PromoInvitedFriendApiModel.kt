package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * A friend who entered the client's promo code (account/get/promo_actions_friend_list): name,
 * contact and when, as "yyyy.MM.dd HH:mm".
 */
@Serializable
data class PromoInvitedFriendApiModel(
    val name: String? = null,
    val contact: String? = null,
    val invitedAt: String? = null,
)
