package unnamed

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import telsanix.all.R

/**
 * The order sheet's payment method: opens the payments to choose how to pay (WHAT_TYPE 1). Kind
 * is the listener's place among the screen's click handlers.
 */
class PaymentClickListener(private val fragment: MainFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val args = Bundle()
        args.putInt("WHAT_TYPE", 1)
        fragment.findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_payments_nav_graph, args)
    }
}
