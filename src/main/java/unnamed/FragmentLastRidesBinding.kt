/*
 * Keeps the last rides screen's views: the ride list, the empty-history block with its texts, and
 * the toolbar.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of the last rides screen (fragment_last_rides). */
class FragmentLastRidesBinding(
    private val rootView: FrameLayout,
    val emptyHistory: LinearLayout,
    val emptyHistorySubtitle: TextView,
    val emptyHistoryTitle: TextView,
    val items: RecyclerView,
    val toolbar: Toolbar,
) : ViewBinding {
    /**
     * The root is the screen's outer frame.
     */
    override fun getRoot(): FrameLayout = rootView
}
