package unnamed

import com.calrarex.domain.current_orders.Order
import com.calrarex.telsanix.client.core.parcelable.ParcelableOrder

/** The order a screen's arguments carry. */
fun ParcelableOrder.toOrder(): Order = order

/** The order, to be handed to a screen in its arguments. */
fun Order.toParcelable(): ParcelableOrder = ParcelableOrder(this)
