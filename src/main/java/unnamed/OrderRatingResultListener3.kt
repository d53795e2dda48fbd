/*
 * Handles the trip rating fragment result by requiring a VoidResult under the rating-dialog key,
 * then navigating the main fragment to an info dialog that shows a localized thanks message.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import telsanix.all.R

/**
 * Listener для результатов оценки поездки
 */
class OrderRatingResultListener3(
    private val fragment: MainFragment,
): ResultListener {

    /**
     * requestKey is not checked. An IllegalStateException is thrown when the bundle has no value
     * under that key, so navigation only follows a present result.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Срабатывает когда отображается диалог с оценкой через гугл play
        bundle.getParcelable<VoidResult>("OrderRatingFragment::ON_OPEN_GOOGLE_PLAY_RATING_DIALOG")
            ?: throw IllegalStateException("Fragment result value with key OrderRatingFragment::ON_OPEN_GOOGLE_PLAY_RATING_DIALOG is null or is not void result")
        showDialogWhenAfterRatingTrip()
    }

    private fun showDialogWhenAfterRatingTrip() {
        fragment.findNavController()
            .navigateSafely(
                R.id.action_authorizedRootFragment_to_yandexLikeInfoDialog3,
                YandexLikeInfoDialog.createArguments(
                    message = ResourcesContainer.getString("order-rating", "thanksForRating")
                )
            )
    }
}
