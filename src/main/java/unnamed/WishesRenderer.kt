/*
 * Turns each emitted order into the bottom sheet's wishes label, then pushes the order's
 * additional price and bonuses into the car classes view and asks the fragment to refresh bonuses.
 * The label counts five possible wishes: a single wish gets its own format, and several get a
 * count.
 */
package unnamed

import com.calrarex.domain.current_orders.Order
import com.calrarex.main.MainFragment
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

class WishesRenderer(
    private val fragment: MainFragment,
) : FlowCollector<Order> {
    override suspend fun emit(value: Order) {
        val order = value

        // Option names come from the view model's current selection rather than from the order, so
        // the label reflects the options selected when the order is emitted.
        val additionalOptions = fragment.viewModel.selectedOptions.value.joinToString(", ") { it.oName }

        // Number of wishes set on the order
        var level = 0
        if(order.preOrderTime != null) level++
        if(order.additionalPrice.isNotBlank()) level++
        if(order.friend.name?.isNotEmpty() == true) level++
        if(order.comment.isNotEmpty()) level++
        if(additionalOptions.isNotEmpty()) level++

        val text = if(level != 0) {
            // A lone additional price has no format of its own, so it falls through every check to
            // the count format with "1".
            if (level == 1) {
                if (order.preOrderTime != null) {
                    // Today's pre-orders show only the time
                    getOrderWishesKey().getFormattedString(
                        "orderWishesPreOrderTimeFormat",
                        order.preOrderTime?.let { time ->
                            time.formatDateTime(if (time.value?.toLocalDate() == LocalDate.now()) "HH:mm" else "dd MMMM, HH:mm")
                        } ?: ""
                    )
                } else if (order.comment.isNotEmpty()) {
                    getOrderWishesKey().getFormattedString("orderWishesCommentFormat", order.comment)
                } else if (additionalOptions.isNotEmpty()) {
                    getOrderWishesKey().getFormattedString("orderWishesOptionsFormat", additionalOptions)
                } else {
                    if(order.friend.name?.isNotEmpty() == true) {
                        getOrderWishesKey().getFormattedString("orderWishesFriendFormat", order.friend.name.toString())
                    }else{
                        getOrderWishesKey().getFormattedString("orderWishesCountFormat", level.toString())
                    }
                }
            } else {
                // Two or more wishes, for example a comment plus a friend, show only the count,
                // here "2".
                getOrderWishesKey().getFormattedString("orderWishesCountFormat", level.toString())
            }
        } else {
            // With no wishes, a plain label without a count is shown.
            getOrderWishesKey().getString("orderWishes")
        }

        fragment.baseBottomSheetBinding.wishes.text = text
        fragment.carClassesView.setAdditionalPrice(order.additionalPrice)
        fragment.carClassesView.setSelectedBonuses(order.bonuses)
        fragment.updateBonuses()
    }
}
