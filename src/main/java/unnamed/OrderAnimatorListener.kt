/*
 * When an animation ends, expands or collapses the created-orders bottom sheet at most once per
 * order and status, then forwards the current order to the fragment; pendingStates carries the
 * per-order flags between calls.
 */
package unnamed

import android.animation.Animator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.main.MainFragment

class OrderAnimatorListener(private val main: MainFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        val currentOrder = main.viewModel.orderState().currentOrder()
        val shouldOpenSearching =
            currentOrder?.status == OrderStatus.SEARCHING_CAR
        val shouldOpenWaiting =
            currentOrder?.status == OrderStatus.ON_THE_WAY

        val orderKey = IndexUtils.keyOf(currentOrder?.id)
        // first: sheet already opened for searching, second: already collapsed for on-the-way
        val pairPending = main.pendingStates[orderKey] ?: Pair(false, false)

        // Only one branch runs, and a sheet action fires only while its flag is false, then sets
        // that flag and keeps the other; for example (false,false) under SEARCHING_CAR expands and
        // stores (true,false), so later animation ends for that order and status change nothing.
        when {
            shouldOpenSearching && !pairPending.first -> {
                main.createdOrdersBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
                main.pendingStates.put(orderKey, true to pairPending.second)
            }

            shouldOpenWaiting && !pairPending.second -> {
                main.createdOrdersBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
                main.pendingStates.put(orderKey, pairPending.first to true)
            }
        }
        // With no current order neither status matches, so nothing is opened and this is skipped.
        currentOrder?.let {
            main.onOrderUpdated(it)
        }
    }
}
