package unnamed

import com.calrarex.domain.payments.PaymentMethod

/** Helpers for the lists the payment screens show. */
object ListUtils {
    private fun PaymentMethod.rank(): Int = when (this) {
        is PaymentMethod.Cash -> 0
        is PaymentMethod.GooglePay -> 1
        is PaymentMethod.Card -> 2
        is PaymentMethod.Corporate -> 3
        is PaymentMethod.BalanceKg -> 4
        is PaymentMethod.PinCode -> 5
    }

    /** Puts the methods in the order they are offered: cash, Google Pay, cards, then the others; stable within a kind. */
    fun sortMethods(methods: MutableList<PaymentMethod>) {
        methods.sortBy { it.rank() }
    }
}
