package unnamed

import android.view.View
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment

/** A click on one of several screens, by [action] (the cases of ClickActionListener these screens use). */
internal class FragmentViewClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // The favourite addresses' "add another address".
            5 -> (target as FavoriteAddressesFragment).viewModel.addAddress(FavoriteAddress.AddressCategory.Other)
            // A row of a ride's route points (not the first) runs the list's click action.
            11 -> (target as AddressListAdapter).onItemClickListener?.invoke()
        }
    }
}
