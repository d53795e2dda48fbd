/*
 * Handles the rating fragment's result, throwing IllegalStateException if the bundle has no
 * VoidResult under the key. It then sends the order to the view model's event channel, updates
 * that order's state in the fragment, and navigates to an info dialog with the thanksForRide
 * string. orderResult must be a ResultOrder, or the cast throws.
 */
package unnamed

import android.os.Bundle
import com.calrarex.last_rides.main.LastRidesNewFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import telsanix.all.R

class OrderRatingResultListener2(private val fragment: LastRidesNewFragment, private val orderResult: LastRideAction) :
    ResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        bundle.getParcelable<VoidResult>("OrderRatingFragment::ON_OPEN_GOOGLE_PLAY_RATING_DIALOG")
            ?: throw IllegalStateException("Fragment result value with key OrderRatingFragment::ON_OPEN_GOOGLE_PLAY_RATING_DIALOG is null or is not void result")
        fragment.viewModel.eventChannel.sink.sendOrdersMap((orderResult as LastRideAction.ResultOrder).order)
        fragment.updateOrderState((orderResult).order)
        findNavController(fragment).navigate(
            R.id.action_lastRidesNewFragment_to_lastRidesYandexLikeInfoDialog,
            YandexLikeInfoDialog.newInstance(stringProvider().getString("thanksForRide")),
        )
    }
}
