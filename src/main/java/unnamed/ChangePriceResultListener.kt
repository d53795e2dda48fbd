/*
 * Takes the change-price dialog's fragment result and emits its Float value, widened to Double, on
 * the menu view model's changed-price flow within that view model's scope.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.viewModelScope

import com.calrarex.order_wishes.wishes.OrderWishesMenu

class ChangePriceResultListener(val menu: OrderWishesMenu) : ResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing or non-Float value throws IllegalStateException.
        val price = bundle.get("ChangePriceDialog::RESULT") as? Float
            ?: throw IllegalStateException("Fragment result value with key ChangePriceDialog::RESULT of type String must not be null")
        val viewModel = menu.viewModel
        viewModel.interactor.changedPriceFlow().emitInScope(viewModel.viewModelScope, price.toDouble())
    }
}
