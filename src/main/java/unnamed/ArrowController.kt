package unnamed

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The arrow on the orders sheet: it points down while the sheet is open and up otherwise.
 */
class ArrowController(private val arrow: AppCompatImageView) {
    fun setState(sheetState: Int) {
        arrow.animate().rotation(if (sheetState == BottomSheetBehavior.STATE_EXPANDED) 180f else 0f).setDuration(200).start()
    }
}
