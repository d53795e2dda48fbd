package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The pages of the main screen's current orders' sheet: one [OrderViewPagerItem] per order, given
 * its place in the list ("psn").
 */
class OrderPagesAdapter(fragment: Fragment, ordersCount: Int) : CountedFragmentAdapter(fragment, ordersCount) {
    override fun createFragment(position: Int): Fragment =
        OrderViewPagerItem().apply { arguments = bundleOf("psn" to position) }
}
