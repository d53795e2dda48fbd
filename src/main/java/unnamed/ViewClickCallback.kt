/*
 * Routes a callback value to one of two views, chosen by number.
 */
package unnamed

import android.view.ViewGroup
import com.calrarex.main.order_view.impl.OrderViewImpl
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchMainViewImpl

class ViewClickCallback(
    private val view: ViewGroup,
    private val number: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // When number is 0, the view is cast to OrderViewImpl and the value to Boolean. Any other
        // number casts the view to OneRowSearchMainViewImpl and treats the value as an adapter
        // position.
        when (number) {
            0 -> {
                (view as OrderViewImpl).onShowLocationChanged?.invoke(value as Boolean)
            }
            else -> {
                val position = (value as Number).toInt()
                // The item at that position must be a favorite address. Its own index, not the
                // position, goes to the delete listener.
                val addressItem = (view as OneRowSearchMainViewImpl).adapter.items.get(position) as AddressMainViewAdapter.AddressItem.FavoriteAddressItem
                view.deleteFavoriteAddressClickListener?.invoke(addressItem.index)
            }
        }
    }
}
