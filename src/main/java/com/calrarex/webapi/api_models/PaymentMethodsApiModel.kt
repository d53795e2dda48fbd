package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * payment/available: the method names the firm offers ("cash", "cashless", "pin_code",
 * "beeline.kg", "bonuses") and the client's bound cards.
 */
@Serializable
data class PaymentMethodsApiModel(
    val methods: List<String>? = null,
    val cardInfo: CardInfoApiModel? = null,
) {
    @Serializable
    data class CardInfoApiModel(
        val enabled: Boolean? = null,
        val cards: List<AvailableCardInfoApiModel>? = null,
    ) {
        @Serializable
        data class AvailableCardInfoApiModel(
            val cardType: String? = null,
            val mask: String? = null,
            val token: String? = null,
            val status: String? = null,
        )
    }
}
