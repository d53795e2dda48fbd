/*
 * Handles a confirmation dialog's result: on a yes click it asks the fragment's created-orders
 * delegate to search for a new driver, and if the checkbox was ticked it also sends the typed text
 * as a chat message.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog

class AlertDialogResultListener(
    val fragment: OrderViewPagerItem
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // If the bundle has no data under this key, an IllegalStateException is thrown instead of
        // the result being ignored.
        val data = bundle.getParcelable<YandexLikeAlertDialog.AlertData>("YandexLikeAlertDialog::RESULT")
            ?: error("Fragment result value with key YandexLikeAlertDialog::RESULT of type ${YandexLikeAlertDialog.AlertData::class.java} must not be null")

        if (!data.isYesClick) return

        fragment.viewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.SearchNewDriver)

        if (data.checkboxSelected) {
            // With no typed text, an empty message is still sent.
            val text = data.typedText ?: ""

            fragment.viewModel.createdOrdersDelegate()
                .handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.SendChatMessage(text))
        }
    }
}
