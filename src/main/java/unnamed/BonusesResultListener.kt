package unnamed

import android.os.Bundle
import com.calrarex.payments.methodselector.MenuPaymentsFragment

/**
 * The bonuses picker's answer to the payment methods menu: the balance shown there follows the
 * bonuses service, so the listener only takes itself off after the first result.
 */
class BonusesResultListener(private val fragment: MenuPaymentsFragment) : ResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.parentFragmentManager.clearFragmentResultListener(requestKey)
    }
}
