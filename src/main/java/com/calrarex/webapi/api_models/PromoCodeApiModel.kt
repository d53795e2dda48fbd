package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/** The client's own promo code in a promo action (account/get/promocode). */
@Serializable
data class PromoCodeApiModel(val code: String)
