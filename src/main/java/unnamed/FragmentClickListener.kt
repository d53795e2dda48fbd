package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment

/** A click on one of several screens, by [type] (the cases of FragmentClickHandler these screens use). */
internal class FragmentClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // The favourite addresses' "add home": always the Home category.
            3 -> (target as FavoriteAddressesFragment).viewModel.selectCategory(FavoriteAddress.AddressCategory.Home)
            // A ride's info screen's back arrow: back as the system back does.
            4 -> (target as Fragment).activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
