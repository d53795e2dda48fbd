/*
 * Holds a mutable list of order items, exposed as a plain Java field.
 */
package unnamed

import unnamed.CreatedOrdersMainViewModelDelegate.OrderItem

class OrderItemHolder {
    @JvmField
    val items = ArrayList<OrderItem>()
}
