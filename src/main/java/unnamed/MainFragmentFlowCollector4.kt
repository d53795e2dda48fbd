/*
 * Collects payment methods while the fragment's view lifecycle is at least the given state,
 * stopping when it drops below and restarting when it returns. Each method's label and icon are
 * shown on the bottom sheet's payment field.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public suspend fun Fragment.MainFragmentFlowCollector4(
   lifecycleState: Lifecycle.State,
   flow: Flow<PaymentMethod>,
  mainFragment: MainFragment,
): Unit = viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
  flow.collect { paymentMethod ->
    mainFragment.mainBinding.baseBottomSheet.paymentMethod.setText(paymentMethod.labelFor())
    val iconSize: DrawableSpec.IconSize
    // Google Pay gets a 32 by 24 dp icon size; every other method uses the size24 preset.
    if (paymentMethod is PaymentMethod.GooglePay) {
      iconSize = DrawableSpec.IconSize(dpToPxInt(32), dpToPxInt(24))
    } else {
      iconSize = DrawableSpec.IconSize.size24
    }

    val payments: AppCompatTextView = mainFragment.mainBinding.baseBottomSheet.paymentMethod
    payments.setStartDrawable(DrawableSpec.ResourceIcon(paymentMethod.iconFor(), size = iconSize).toDrawable())
  }
}
