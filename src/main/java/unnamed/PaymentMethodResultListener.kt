/*
 * Reacts to the confirmation dialog's fragment result and selects the stored payment method on the
 * fragment's view model only when the user chose yes.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.payments.methodselector.MenuPaymentsFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog

class PaymentMethodResultListener(
    val fragment: MenuPaymentsFragment,
    val method: PaymentMethod,
) : ResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing result throws IllegalStateException, and the cast below fails if the
        // parcelable has another type.
        val yesNoResult = bundle.getParcelable<Parcelable>("YandexLikeAlertDialog::RESULT")
            ?: throw IllegalStateException(
                "Fragment result value with key YandexLikeAlertDialog::RESULT of type " +
                    "${YandexLikeAlertDialog.AlertData::class.java.name} must not be null"
            )
        if ((yesNoResult as YandexLikeAlertDialog.AlertData).isYesClick) {
            fragment.viewModel.selectPaymentMethod(method)
        }
    }
}
