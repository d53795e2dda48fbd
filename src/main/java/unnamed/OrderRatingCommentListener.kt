/*
 * Copies a comment received as a fragment result into the rating fragment's UI state, leaving the
 * other state fields unchanged.
 */
package unnamed

import android.os.Bundle
import com.calrarex.order_rating.OrderRatingFragment

internal class OrderRatingCommentListener(
    private val fragment: OrderRatingFragment,
) : ResultListener {

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        val comment = result.getString("OrderRatingComment::commentCallback")
            ?: throw IllegalStateException("Fragment result value with key OrderRatingComment::commentCallback of type String must not be null")
        val viewModel = fragment.viewModel
        val state = viewModel.uiState.value
        // With no current state the comment is dropped, since there is nothing to copy it into.
        if (state != null) {
            viewModel.mutableUiState.value = state.copy(comment = comment)
        }
    }

}
