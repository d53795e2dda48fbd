/*
 * Handles the rating screen's result on the main screen. Once the result holds its void marker, it
 * navigates from the main fragment to the info dialog with the thanks-for-ride text.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import telsanix.all.R

/**
 * Hears that the ride was rated from the main screen and thanks the client for the ride.
 */
class RatedSuccessfullyResultListener(
    private val fragment: MainFragment,
) : ResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The value carries no data, and only its presence is checked. A missing value, or one of
        // the wrong type, throws.
        result.getParcelable<VoidResult>("OrderRatingFragment::RATED_SUCCESSFULLY")
            ?: throw IllegalStateException("Fragment result value with key OrderRatingFragment::RATED_SUCCESSFULLY is null or is not void result")
        fragment.findNavController().navigateSafely(
            R.id.action_authorizedRootFragment_to_yandexLikeInfoDialog3,
            YandexLikeInfoDialog.createArguments(getOrderRatingKey().getString("thanksForRide")),
        )
    }
}
