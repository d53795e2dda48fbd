package unnamed

import android.view.View
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment

/** A click on one of several screens, by [kind] (the cases of ViewClickHandler these screens use). */
internal class FragmentActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The favourite addresses' "add work".
            3 -> (target as FavoriteAddressesFragment).viewModel.selectCategory(FavoriteAddress.AddressCategory.Work)
        }
    }
}
