/*
 * Each list emission is split into the first Home address, the first Work address and the rest.
 * The two rows are set up through show, and the rest get a freshly created layout manager and
 * adapter each time, so the list shows only the latest emission. Any kind other than 0 does
 * nothing.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrarex.favorite_addresses.internal.FavoriteAddressView
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment
import telsanix.all.R

/**
 * Shows the favourite addresses (kind 0): home and work in their rows, each replacing its add button,
 * the others in the list; a tap opens the address in the form.
 */
internal class FragmentObserver(
    private val fragment: FavoriteAddressesFragment,
    private val kind: Int,
) : Observer<List<FavoriteAddress>> {

    override fun onChanged(value: List<FavoriteAddress>) {
        when (kind) {
            0 -> with(fragment.binding) {
                val home = value.firstOrNull { it.category == FavoriteAddress.AddressCategory.Home }
                val work = value.firstOrNull { it.category == FavoriteAddress.AddressCategory.Work }
                show(house, addHouse, home, R.drawable.ic_home)
                show(this.work, addWork, work, R.drawable.ic_work)
                // Comparing by identity removes only the two instances picked above, so a second
                // Home address, for example, still lands in the list.
                val others = value.filter { it !== home && it !== work }
                otherList.layoutManager = LinearLayoutManager(fragment.requireContext())
                // The tap looks up the position in the captured list; getOrNull makes an
                // out-of-range position do nothing.
                otherList.adapter = FavoriteAddressAdapter(others) { position ->
                    others.getOrNull(position)?.let { fragment.viewModel.editAddress(it) }
                }
            }
        }
    }

    private fun show(row: FavoriteAddressView, addButton: View, address: FavoriteAddress?, icon: Int) {
        row.visibility = if (address != null) View.VISIBLE else View.GONE
        addButton.visibility = if (address != null) View.GONE else View.VISIBLE
        // A missing address only swaps which of the two views is visible; the row's content is not
        // set.
        if (address == null) return
        row.setIcon(icon)
        row.setTitle(address.title)
        row.setSubtitle(address.point.displayName)
        row.setClickListener { fragment.viewModel.editAddress(address) }
    }
}
