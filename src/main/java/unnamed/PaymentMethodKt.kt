/*
 * Maps each payment method to its drawable icon and to its display label. A card uses an icon
 * picked by its card type and uses its mask as its label. Google Pay has a fixed label, and every
 * other method looks up a key in paymentsDestination.
 */
package unnamed

import com.calrarex.domain.payments.PaymentMethod
import telsanix.all.R

/**
 * The when has no else branch, so a new PaymentMethod subtype or card type stops the build until a
 * branch is added here.
 */
fun PaymentMethod.iconFor(): Int = when (this) {
    is PaymentMethod.Card -> when (cardType) {
        PaymentMethod.Card.CardType.Maestro -> R.drawable.ic_maestro
        PaymentMethod.Card.CardType.Other -> R.drawable.ic_credit_card_vector_new
        PaymentMethod.Card.CardType.MasterCard -> R.drawable.ic_mastercard
        PaymentMethod.Card.CardType.Mir -> R.drawable.ic_mir_logo
        PaymentMethod.Card.CardType.Visa -> R.drawable.ic_visa
    }
    is PaymentMethod.Cash -> R.drawable.ic_cash
    is PaymentMethod.Corporate -> R.drawable.ic_cash_corp
    is PaymentMethod.BalanceKg -> R.drawable.balance_kg
    is PaymentMethod.GooglePay -> R.drawable.ic_google_pay_mark_800_gray
    is PaymentMethod.PinCode -> R.drawable.ic_pin_code
}

/**
 * Card and Google Pay are handled in the outer branches. A new subtype missing from the inner when
 * reaches its throw at runtime.
 */
fun PaymentMethod.labelFor(): String = when (this) {
    is PaymentMethod.Card -> mask
    is PaymentMethod.GooglePay -> "Google Pay"
    else -> paymentsDestination.getString(
        when (this) {
            is PaymentMethod.Cash -> "cash"
            is PaymentMethod.Corporate -> "corp"
            is PaymentMethod.BalanceKg -> "balanceKg"
            is PaymentMethod.PinCode -> "pinCode"
            else -> throw IllegalStateException("unreachable")
        }
    )
}
