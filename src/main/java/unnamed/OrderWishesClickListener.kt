package unnamed

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import telsanix.all.R

/**
 * The order sheet's wishes: opens the order wishes (WHAT_TO_OPEN_KEY 1). Kind is the listener's
 * place among the screen's click handlers.
 */
class OrderWishesClickListener(private val fragment: MainFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val args = Bundle()
        args.putInt("WHAT_TO_OPEN_KEY", 1)
        fragment.findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_order_wishes_nav_graph, args)
    }
}
