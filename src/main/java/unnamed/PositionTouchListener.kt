package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.driver_management.DriverManagementPagerFragment

/**
 * Remembers in [holder] which row of a driver list the finger went down on (-1 outside the rows
 * and past [scrollNoOnWidth] from the list's end edge, where the remove buttons are); never consumes
 * the touch, so scrolling and clicks go on as usual.
 */
class PositionTouchListener(
    private val holder: DriverManagementPagerFragment.PositionHolder,
    private val fragment: Fragment,
    private val scrollNoOnWidth: Int,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && view is RecyclerView) {
            val child = view.findChildViewUnder(event.x, event.y)
            holder.position = if (child == null || event.x > view.width - scrollNoOnWidth) -1 else view.getChildAdapterPosition(child)
        }
        return false
    }
}
