/*
 * Forwards a deleted card to the view's cardDeleteClick callback, doing nothing while it is null.
 */
package unnamed

import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.payments.methodselector.PaymentMethodsViewImpl

class CardDeleteClickHandler(val v: PaymentMethodsViewImpl) :
    Function1<PaymentMethod.Card, Unit> {
    override fun invoke(it: PaymentMethod.Card) {
        v.cardDeleteClick?.invoke(it)
    }
}
