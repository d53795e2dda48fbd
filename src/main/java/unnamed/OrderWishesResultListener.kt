package unnamed

import android.os.Bundle
import com.calrarex.main.MainFragment

/**
 * Forwards the order click result of the order wishes screen to the main view model.
 */
class OrderWishesResultListener(
    val fragment: MainFragment
) : ResultListener {
    override fun onResult(key: String, data: Bundle) {
        // A missing or non-Boolean value throws IllegalStateException, and neither action is
        // dispatched.
        val confirm = data.get("OrderWishesArguments::ORDER_CLICK_RESULT") as? Boolean
            ?: error("Fragment result value with key OrderWishesArguments::ORDER_CLICK_RESULT of type String must not be null")
        // OrderClick is always dispatched before OrderWishesHandled.
        fragment.viewModel.dispatch(MainViewModel.Action.OrderClick(confirm))
        fragment.viewModel.dispatch(MainViewModel.Action.OrderWishesHandled)
    }
}
