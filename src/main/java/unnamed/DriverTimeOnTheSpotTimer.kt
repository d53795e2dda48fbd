package unnamed

import com.calrarex.main.order_view.impl.OrderViewImpl
import com.calrarex.domain.current_orders.Order
import java.time.Duration
import java.time.LocalDateTime

/**
 * While the driver waits on the spot, shows in the card's subtitle the free waiting time left,
 * then the paid waiting time so far.
 */
class DriverTimeOnTheSpotTimer(val view: OrderViewImpl) {
    var job: TimerHandle? = null
    val order: Order get() = view.order

    fun update(dateBeforePaidWaiting: LocalDateTime) {
        val left = Duration.between(LocalDateTime.now(), dateBeforePaidWaiting)
        val text = if (!left.isNegative) {
            Localization.getFormattedString("current-orders", "freeWaiting", left.format())
        } else {
            Localization.getFormattedString("current-orders", "paidWaiting", left.negated().format())
        }
        view.binding.subtitle.text = text
    }

    private fun Duration.format(): String = "%d:%02d".format(toMinutes(), seconds % 60)
}
