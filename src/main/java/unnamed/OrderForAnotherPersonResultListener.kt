/*
 * Fragment result listener that reads a string result and passes it into the interactor's
 * another-person flow on the menu view model's scope.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.calrarex.order_wishes.wishes.OrderWishesMenu

internal class OrderForAnotherPersonResultListener(private val menu: OrderWishesMenu) : ResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A result missing this key throws IllegalStateException through error.
        val data = result.getString("OrderForAnotherPersonFragment::RESULT")
            ?: error("Fragment result value with key OrderForAnotherPersonFragment::RESULT of type String must not be null")
        val viewModel = menu.viewModel
        // Emission is launched on viewModelScope, so it is tied to the view model's lifetime, not
        // the listener's.
        viewModel.interactor.anotherPersonFlow().emitInScope(viewModel.viewModelScope, data)
    }
}
