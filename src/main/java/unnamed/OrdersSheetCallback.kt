package unnamed

import android.view.View
import com.calrarex.main.MainFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The orders sheet: its arrow follows its state, and the map controls move away as it rises.
 */
class OrdersSheetCallback(private val fragment: MainFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        fragment.ordersCarouselHolder.setState(newState)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        fragment.applyHideProgress(slideOffset.coerceIn(0f, 1f), false)
    }
}
