/*
 * Receives the cancel-reasons fragment result and reads the parcelled ReasonResult from the
 * bundle. It then forwards the chosen reason and custom comment as a CancelOrder action to the
 * created-orders delegate of the page's view model.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.calrarex.main.order_view.cancel_reasons.CancelReasonsFragment

class CancelReasonsResultListener(private val fragment: OrderViewPagerItem) :
    FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing or null value under this key throws IllegalStateException. requestKey itself
        // is not checked.
        val result = bundle.getParcelable<CancelReasonsFragment.ReasonResult>(
            "CancelReasonsFragment::RESULT"
        ) ?: throw IllegalStateException("Fragment result value with key " +
                "CancelReasonsFragment::RESULT of type " +
                "${CancelReasonsFragment.ReasonResult::class.java.name} must not be " +
                "null"
                )
        fragment.viewModel.createdOrdersDelegate().handleAction(
            CreatedOrdersMainViewModelDelegate.ViewAction.CancelOrder(
                result.selectedReason,
                result.customComment
                )
            )
    }
}
