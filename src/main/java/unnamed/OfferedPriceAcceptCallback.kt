/*
 * Turns the client's acceptance of a driver's offered price into an AnswerOffer event with true,
 * sent to the main screen's view model.
 */
package unnamed

import com.calrarex.domain.current_orders.Order
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel

/** The client takes a driver's offered price. */
class OfferedPriceAcceptCallback(private val fragment: MainFragment) : (Order.OfferedPrice) -> Unit {
    override fun invoke(offer: Order.OfferedPrice) {
        fragment.mainViewModel.onEvent(MainViewModel.Event.AnswerOffer(offer, true))
    }
}
