/*
 * Handles the rating result for LastRidesNewFragment: it requires a void result, stores the rated
 * order, refreshes that order in the fragment, then navigates to the thank-you dialog.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.fragment.findNavController
import com.calrarex.domain.current_orders.Order
import com.calrarex.last_rides.main.LastRidesNewFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import telsanix.all.R

class RatingResultListener(
    val fragment: LastRidesNewFragment,
    val ratingEvent: RatingEvent
) : FragmentResultListener {
    override fun onFragmentResult(key: String, bundle: Bundle) {
        // The value is only checked for presence; the key argument is not consulted, and a missing
        // entry throws IllegalStateException.
        bundle.getParcelable<VoidResult>("OrderRatingFragment::RATED_SUCCESSFULLY")
            ?: throw IllegalStateException("Fragment result value with key OrderRatingFragment::RATED_SUCCESSFULLY is null or is not void result")

        // Pass the rated order to the view model's store
        val viewModel = fragment.viewModel
        // ratingEvent must be RatingEvent.Rated; any other subtype makes this cast throw before
        // anything is stored.
        val order: Order = (ratingEvent as RatingEvent.Rated).order
        viewModel.ordersInteractor.ordersStore.update(order)

        // Update the order and show the thank-you dialog
        LastRidesNewFragment.updateOrderState(fragment, (ratingEvent as RatingEvent.Rated).order)
        // The dialog text is the thanksForRide entry from getOrderRatingKey; the null argument
        // means no navigation options.
        fragment.findNavController().navigate(
            R.id.action_lastRidesNewFragment_to_lastRidesYandexLikeInfoDialog,
            YandexLikeInfoDialog.createArgs(getOrderRatingKey().getString("thanksForRide")),
            null
        )
    }
}
