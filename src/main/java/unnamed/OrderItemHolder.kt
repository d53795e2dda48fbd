package unnamed

class OrderItemHolder {
    /**
     * Exposed to Java as a plain mutable field with no getter.
     */
    @JvmField
    val items = ArrayList<OrderItem>()
}
