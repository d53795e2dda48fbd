/*
 * Shrinks the bottom padding of the fragment's address card as an animation runs, from maxOffset
 * at value 0 down to 0 at value 1.
 */
package unnamed

import android.animation.ValueAnimator

import androidx.core.view.updatePadding
import com.calrarex.main.MainFragment

class CardCollapseListener(private val fragment: MainFragment, private val maxOffset: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        fragment.run {
            val animatedFraction = animator.animatedValue as Float
            // animatedValue must be a Float or the cast throws. For example, maxOffset 100 and
            // value 0.25 give padding 100 - 25 = 75.
            mainBinding.baseBottomSheet.cardViewWithAddress.updatePadding(bottom = maxOffset - (maxOffset * animatedFraction).toInt())
        }
    }
}
