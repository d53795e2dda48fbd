package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The views of recycler_view_multiple_point_edit_item: a stop's number, its address, its remove button and the divider below. */
class MultiplePointEditItemBinding(
    private val rootView: LinearLayout,
    val multiplePointAddress: TextView,
    val multiplePointDivider: View,
    val multiplePointRemove: FloatingActionButton,
    val stopNumber: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
