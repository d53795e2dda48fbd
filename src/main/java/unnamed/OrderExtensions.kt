package unnamed

import com.calrarex.domain.current_orders.Order

/** Whether the firm has assigned the order a driver. */
fun Order.hasDriver(): Boolean = driver != null

/** Whether the order is a pre-order: it is planned for a set time. */
fun Order.isPreOrder(): Boolean = plannedDate != null
