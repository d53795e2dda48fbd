/*
 * Forwards the comment string from a fragment result to the menu's view model.
 */
package unnamed

import android.os.Bundle
import com.calrarex.order_wishes.wishes.OrderWishesMenu

internal class AddCommentResultListener(
    private val menu: OrderWishesMenu,
) : ResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing value, or one that is not a String, throws instead of adding a comment.
        val comment = result.getString("AddCommentDialog::RESULT")
            ?: throw IllegalStateException("Fragment result value with key AddCommentDialog::RESULT of type String must not be null")

        menu.viewModel.addComment(comment)
    }
}
