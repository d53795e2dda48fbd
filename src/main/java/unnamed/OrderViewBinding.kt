/*
 * Finds the order card's views by id, once, in the layout that the companion's bind inflates into
 * the card itself. The card is both the inflation parent and the root every lookup searches, so
 * the constructor needs that layout already inside it. The two text-size accessors add no lookups
 * of their own.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.main.FabWithText
import com.calrarex.main.order_view.impl.OrderViewImpl
import com.calrarex.telsanix.client.core.widgets.UniversalRecyclerViewItem
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.romainpiel.shimmer.ShimmerTextView
import telsanix.all.R

/** The views of the order card (fragment_order_view_item_new, inflated into the card itself). */
class OrderViewBinding(val root: OrderViewImpl) {
    /**
     * Field initializers run in declaration order when the binding is built, each one a lookup
     * under root.
     */
    val scrollContainer: View = root.findViewById(R.id.scroll_container)
    val scrollContent: View = root.findViewById(R.id.scroll_content)
    val title: ShimmerTextView = root.findViewById(R.id.title)
    val subtitle: TextView = root.findViewById(R.id.subtitle)
    val horizontalProgress: LinearProgressIndicator = root.findViewById(R.id.horizontal_progress)
    val firstRowButtonsContainer: View = root.findViewById(R.id.first_row_buttons_container)
    /**
     * Cancel and create-another-order appear as several distinct views, one per button row, so
     * each copy must be updated on its own.
     */
    val cancelOrderFirst: FabWithText = root.findViewById(R.id.cancel_order_first)
    val changePrice: FabWithText = root.findViewById(R.id.change_price)
    val createOneMoreOrderFirst: FabWithText = root.findViewById(R.id.create_one_more_order_first)
    val driver: FabWithText = root.findViewById(R.id.driver)
    val carPlateInfo: TextView = root.findViewById(R.id.car_plate_info)
    val carInfo: TextView = root.findViewById(R.id.car_info)
    val secondRowButtonsContainer: View = root.findViewById(R.id.second_row_buttons_container)
    val callToDriver: FabWithText = root.findViewById(R.id.call_to_driver)
    val chatWithDriver: FabWithText = root.findViewById(R.id.chat_with_driver)
    val chatWithDriverBadge: TextView = root.findViewById(R.id.chat_with_driver_badge)
    val searchNewDriverButton: FabWithText = root.findViewById(R.id.search_new_driver_button)
    val alreadyGo: FabWithText = root.findViewById(R.id.already_go)
    val createOneMoreOrderDriverCon: FabWithText = root.findViewById(R.id.create_one_more_order_driver_con)
    val addresses: RecyclerView = root.findViewById(R.id.addresses)
    val showLocation: UniversalRecyclerViewItem = root.findViewById(R.id.show_location)
    val changeBonusAction: UniversalRecyclerViewItem = root.findViewById(R.id.change_bonus_action)
    val createOneMoreOrderAction: UniversalRecyclerViewItem = root.findViewById(R.id.create_one_more_order_action)
    val orderDetails: UniversalRecyclerViewItem = root.findViewById(R.id.order_details)
    val bottomButtonsRowContainer: View = root.findViewById(R.id.bottom_buttons_row_container)
    val cancelOrder: FabWithText = root.findViewById(R.id.cancel_order_bottom)
    val createOneMoreOrderBottom: FabWithText = root.findViewById(R.id.create_one_more_order_bottom)

    /** The card's large and medium texts, sized by the user's text size setting. */
    val largeTextView: TextView get() = title
    /**
     * Aliases subtitle, as largeTextView aliases title; both read the already-found fields and
     * look nothing up.
     */
    val mediumTextView: TextView get() = subtitle

    companion object {
        /** Inflates the card's layout into [orderView] and binds its views. */
        fun bind(orderView: OrderViewImpl): OrderViewBinding {
            // Passing orderView as the parent attaches the inflated views to it, so inflating must
            // come before the constructor's lookups under root.
            View.inflate(orderView.context, R.layout.fragment_order_view_item_new, orderView)
            return OrderViewBinding(orderView)
        }
    }
}
