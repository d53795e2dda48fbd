/*
 * Handles the edit promo code dialog's dismiss result by reloading the promo code in a coroutine
 * on the fragment's view model scope.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import com.calrarex.promo_actions.promocode.PromoCodeFragment
import kotlinx.coroutines.launch

class PromoDismissListener(val fragment: PromoCodeFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Throws IllegalStateException when the bundle has no VoidResult under this key, so
        // nothing is reloaded.
        checkNotNull(result.getParcelable<VoidResult>("EditPromocodeDialog::dismiss")) {
            "Fragment result value with key EditPromocodeDialog::dismiss is null or is not void result"
        }
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { viewModel.loadPromoCode() }
    }
}
