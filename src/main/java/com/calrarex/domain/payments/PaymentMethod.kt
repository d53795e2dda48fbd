package com.calrarex.domain.payments

import kotlinx.serialization.Serializable

/**
 * A way the client can pay for a ride: cash, a bound bank card, Google Pay, a corporate account,
 * the mobile operator's balance or a payment PIN code. Methods with no data are single instances.
 */
@Serializable
sealed class PaymentMethod {

    @Serializable
    class Cash private constructor() : PaymentMethod() {
        companion object {
            val Instance = Cash()
        }
    }

    /** A card the client bound through the card-adding page; only an active card can pay. */
    @Serializable
    data class Card(
        val cardType: CardType,
        val mask: String,
        val token: String,
        val isActive: Boolean,
    ) : PaymentMethod() {
        enum class CardType { Mir, MasterCard, Visa, Maestro, Other }
    }

    @Serializable
    class GooglePay private constructor() : PaymentMethod() {
        companion object {
            val Instance = GooglePay()
        }
    }

    @Serializable
    class Corporate private constructor() : PaymentMethod() {
        companion object {
            val Instance = Corporate()
        }
    }

    /** Payment from the mobile operator's balance (payment system "beeline.kg"). */
    @Serializable
    class BalanceKg private constructor() : PaymentMethod() {
        companion object {
            val Instance = BalanceKg()
        }
    }

    /** Payment under a PIN code the server accepted; empty until the client enters one. */
    @Serializable
    data class PinCode(val pinCode: String) : PaymentMethod()
}
