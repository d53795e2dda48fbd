package unnamed

/**
 * Orders the main screen's pages of current orders: the earliest made first, orders of the same
 * time by id, so a new order takes the last page.
 */
class OrderItemComparator : Comparator<CreatedOrdersMainViewModelDelegate.OrderItem> {
    override fun compare(
        first: CreatedOrdersMainViewModelDelegate.OrderItem,
        second: CreatedOrdersMainViewModelDelegate.OrderItem,
    ): Int = compareValuesBy(first.flow.value, second.flow.value, { it.creationDate }, { it.id })
}
