/*
 * Handles the alert dialog result on the order rating screen. When the user confirmed, it asks the
 * driver view model to block the driver and passes along the typed text.
 */
package unnamed

import android.os.Bundle
import com.calrarex.order_rating.OrderRatingFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog

class OrderRatingResultListener(private val fragment: OrderRatingFragment) :
    ResultListener {
    override fun onFragmentResult(s: String, bundle: Bundle) {
        // A missing result under this key is treated as a programming error and throws.
        val data = bundle.getParcelable<YandexLikeAlertDialog.AlertData>("YandexLikeAlertDialog::RESULT")
            ?: throw IllegalStateException(
                "Fragment result value with key YandexLikeAlertDialog::RESULT" +
                    " of type ${YandexLikeAlertDialog.AlertData::class.java} must not be null",
            )
        if (data.isYesClick) {
            fragment.driverViewModel.onBlockDriver(
                data.typedText ?: "",
            )
        }
    }
}
