/*
 * For each order update, applies the state to the fragment, sets the list's layout height, then
 * animates the list height and after it the sheet's peek height, each for 100 ms. The fragment's
 * previous animator set is cancelled before a new one starts.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.calrarex.coremobile.dp
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class OrdersAnimationCollector(private val fragment: MainFragment) :
    FlowCollector<MainViewModel.Action.OrderUpdate> {
    override suspend fun emit(value: MainViewModel.Action.OrderUpdate) {
        fragment.launchStateUpdate(value)
        val ordersList = fragment.rootBinding.createdOrdersView.ordersList
        // The target height is set at once here, before the animation starts.
        ordersList.updateLayoutSize(-1, value.listHeight)
        fragment.currentAnimatorSet?.cancel()
        fragment.currentAnimatorSet = AnimatorSet().apply {
            playSequentially(
                ValueAnimator.ofInt(ordersList.height.orZero(), value.listHeight).apply {
                    duration = 100
                    addUpdateListener(HeightUpdateListener(ordersList, -1))
                },
                ValueAnimator.ofInt(fragment.createdOrdersBottomSheet.peekHeight.orZero(), value.peekHeight + 24.dp).apply {
                    duration = 100
                    addUpdateListener(SheetPeekListener(fragment.createdOrdersBottomSheet, 0))
                }
            )
            // The listener is attached to the whole set, not to the single animators.
            addListener(OrderAnimatorListener(fragment))
        }.also { it.start() }
    }
}
