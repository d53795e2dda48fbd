/*
 * Reads the Float stored under ChangePriceDialog::RESULT and throws IllegalStateException if it is
 * missing or not a Float. The value is passed to the created-orders delegate as a ChangeAddPrice
 * action holding a Double.
 */
package unnamed

import android.os.Bundle

class PriceChangeResultListener(private val fragment: OrderViewPagerItem) : ResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val value = bundle.get("ChangePriceDialog::RESULT") as? Float
            ?: throw IllegalStateException("Fragment result value with key ChangePriceDialog::RESULT of type String must not be null")
        fragment.viewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.ChangeAddPrice(value.toDouble()))
    }
}
