/*
 * Cart source contract: loading answers through an entries callback or an error callback, not a
 * return value.
 */
package unnamed

interface CartDataSource {
    fun loadCart(
        cart: CartModel,
        params: CartParams,
        onItems: (List<CartEntry>) -> Unit,
        onError: (CartError) -> Unit
    )

    fun updateItem(oldItem: CartModel, newItem: CartModel)

    fun clear()

    fun release()
}
