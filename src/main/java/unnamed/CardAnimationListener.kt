/*
 * Animates the address card's bottom padding from startMargin toward 16dp, following the
 * animator's float fraction.
 */
package unnamed

import android.animation.ValueAnimator
import com.calrarex.coremobile.dpToPxInt
import androidx.core.view.updatePadding
import com.calrarex.main.MainFragment

class CardAnimationListener(
    private val startMargin: Int,
    private val fragment: MainFragment,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val p = animator.animatedValue as Float
        // At fraction 0 the padding equals startMargin. At 1 it reaches 16dp, so with startMargin
        // 40px and 16dp at 48px, a fraction of 0.5 gives 44px.
        val extraPadding = p * (16.dpToPxInt() - startMargin)
        val margin = startMargin + extraPadding.toInt()
        val cardView = fragment.mainBinding.baseBottomSheet.cardViewWithAddress
        cardView.updatePadding(bottom = margin)
    }
}
