/*
 * Toggles the fragment's created-orders bottom sheet on each click: expanded becomes collapsed,
 * and any other state, including hidden or dragging, becomes expanded.
 */
package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calrarex.main.MainFragment

class BottomSheetToggleListener(private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val state = fragment.createdOrdersBottomSheetBehavior.state
        fragment.createdOrdersBottomSheetBehavior.state = if (state == BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.STATE_COLLAPSED
        else
            BottomSheetBehavior.STATE_EXPANDED
    }

}
