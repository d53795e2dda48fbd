/*
 * Inflates fragment_order_view_item_new into orderView, then fetches each child by ID through
 * kg2.a and casts it to its expected type. From orderView and all 27 views it builds a
 * FragmentOrderViewItemNewBinding. Every view is required: the first lookup that yields null ends
 * the block, and invoke then throws a NullPointerException naming that view's resource. A view of
 * the wrong class throws ClassCastException from its cast instead. The running id variable is what
 * ties a failed lookup to its name, so each step must set id before its own lookup.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.calrarex.main.FabWithText
import com.calrarex.main.order_view.impl.OrderViewImpl
import com.calrarex.telsanix.client.core.widgets.UniversalRecyclerViewItem
import com.romainpiel.shimmer.ShimmerTextView
import java.util.Objects
import kotlin.jvm.internal.Lambda
import telsanix.all.R

/** Inflates the order view layout into [orderView] and binds its child views. */
class OrderViewBindingFactory(@JvmField val orderView: OrderViewImpl) : Lambda<Any>(0), () -> Any {
    /**
     * Each invocation inflates the layout into orderView again and returns a new binding object.
     */
    override fun invoke(): Any {
        val inflater = ka.r(orderView)
        val parent = orderView
        Objects.requireNonNull(parent, "parent")
        // Every lookup below is passed this same parent.
        inflater.inflate(R.layout.fragment_order_view_item_new, parent)
        // Starts at the first ID looked up; each later step overwrites id before its own lookup,
        // which keeps the final message in step with the view that failed.
        var id = R.id.addresses
        // Stops at the first missing view; id then holds that view's ID.
        run {
            // return@run leaves only the run block, falling through to the throw. The cast to a
            // nullable type turns a null lookup into an early exit, while a view of another class
            // still throws ClassCastException.
            val addresses = kg2.a(parent, id) as RecyclerView? ?: return@run
            id = R.id.addresses_divider
            // Example: if addresses is found but addresses_divider is not, id holds
            // R.id.addresses_divider when the block ends, so the exception names that resource.
            val addressesDivider = kg2.a(parent, id) as View? ?: return@run
            id = R.id.already_go
            val alreadyGo = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.bottom_buttons_row_container
            val bottomButtonsRowContainer = kg2.a(parent, id) as ConstraintLayout? ?: return@run
            id = R.id.call_to_driver
            val callToDriver = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.cancel_order_bottom
            val cancelOrderBottom = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.cancel_order_first
            val cancelOrderFirst = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.car_info
            val carInfo = kg2.a(parent, id) as TextView? ?: return@run
            id = R.id.car_plate_info
            val carPlateInfo = kg2.a(parent, id) as TextView? ?: return@run
            id = R.id.change_bonus_action
            val changeBonusAction = kg2.a(parent, id) as UniversalRecyclerViewItem? ?: return@run
            id = R.id.change_price
            val changePrice = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.chat_with_driver
            val chatWithDriver = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.chat_with_driver_badge
            val chatWithDriverBadge = kg2.a(parent, id) as AppCompatTextView? ?: return@run
            id = R.id.create_one_more_order_action
            val createOneMoreOrderAction = kg2.a(parent, id) as UniversalRecyclerViewItem? ?: return@run
            id = R.id.create_one_more_order_bottom
            val createOneMoreOrderBottom = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.create_one_more_order_driver_con
            val createOneMoreOrderDriverCon = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.create_one_more_order_first
            val createOneMoreOrderFirst = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.driver
            val driver = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.first_row_buttons_container
            val firstRowButtonsContainer = kg2.a(parent, id) as ConstraintLayout? ?: return@run
            id = R.id.horizontal_progress
            val horizontalProgress = kg2.a(parent, id) as LinearProgressIndicator? ?: return@run
            id = R.id.layout
            val layout = kg2.a(parent, id) as ConstraintLayout? ?: return@run
            id = R.id.order_details
            val orderDetails = kg2.a(parent, id) as UniversalRecyclerViewItem? ?: return@run
            id = R.id.search_new_driver_button
            val searchNewDriverButton = kg2.a(parent, id) as FabWithText? ?: return@run
            id = R.id.second_row_buttons_container
            val secondRowButtonsContainer = kg2.a(parent, id) as ConstraintLayout? ?: return@run
            id = R.id.show_location
            val showLocation = kg2.a(parent, id) as UniversalRecyclerViewItem? ?: return@run
            id = R.id.subtitle
            val subtitle = kg2.a(parent, id) as TextView? ?: return@run
            id = R.id.title
            // To add a view, assign id, look the view up and pass it at the matching position
            // below, because this call must follow the binding constructor's parameter order.
            val title = kg2.a(parent, id) as ShimmerTextView? ?: return@run
            // This return leaves invoke itself, since run is inline, so the code after the block
            // runs only when a lookup came back null.
            return FragmentOrderViewItemNewBinding(
                parent,
                addresses,
                addressesDivider,
                alreadyGo,
                bottomButtonsRowContainer,
                callToDriver,
                cancelOrderBottom,
                cancelOrderFirst,
                carInfo,
                carPlateInfo,
                changeBonusAction,
                changePrice,
                chatWithDriver,
                chatWithDriverBadge,
                createOneMoreOrderAction,
                createOneMoreOrderBottom,
                createOneMoreOrderDriverCon,
                createOneMoreOrderFirst,
                driver,
                firstRowButtonsContainer,
                horizontalProgress,
                layout,
                orderDetails,
                searchNewDriverButton,
                secondRowButtonsContainer,
                showLocation,
                subtitle,
                title,
            )
        }
        // getResourceName gives the ID in package:type/entry form, and it throws
        // Resources.NotFoundException instead if the ID is unknown.
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
