/*
 * Applies bottom padding to the fragment's active point. With an active order it passes the order
 * view's bottom padding directly. Otherwise it waits for the next global layout of the bottom
 * sheet root.
 */
package unnamed

import com.calrarex.main.MainFragment

class BottomPaddingCoroutine(
    private val fragment: MainFragment,
    private val orderView: MainViewModel.Action.OrderViewTriple?,
    private val animate: Boolean,
) {
    fun run() {
        if (fragment.isOrderActive()) {
            val orderView = orderView ?: return
            Logger.debug("Current order view triple: $orderView")
            fragment.onActivePointChanged(orderView.bottomPadding, animate)
        } else {
            fragment.baseBottomSheetBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutPaddingListener(fragment.baseBottomSheetBinding.root, fragment, animate)
            )
        }
    }
}
