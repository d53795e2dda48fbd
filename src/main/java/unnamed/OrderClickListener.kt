/*
 * Handles a tap on the ride info screen's help item. It navigates to the support graph, with
 * arguments built from this order's id.
 */
package unnamed

import android.view.View
import androidx.navigation.fragment.findNavController
import com.calrarex.domain.current_orders.Order
import com.calrarex.info_about_order.InfoAboutOrderFragment
import com.calrarex.support.SupportRootFragment
import telsanix.all.R

/** A ride's info screen's help: opens support's help list about this order ([kind] 0). */
class OrderClickListener(
    private val fragment: InfoAboutOrderFragment,
    private val order: Order,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only kind 0 navigates; any other kind leaves the tap with no effect.
        if (kind == 0) fragment.findNavController().safeNavigate(
            R.id.action_infoAboutOrderFragment_to_support_nav_graph,
            SupportRootFragment.createArgs(order.id)
        )
    }
}
