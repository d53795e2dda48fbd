package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calrarex.telsanix.client.core.widgets.UniversalRecyclerViewItem

/** View binding of layout/fragment_current_driver: the driver's photo and name, the car row and the close button. */
class FragmentCurrentDriverBinding(
    private val rootView: ConstraintLayout,
    val carInfo: UniversalRecyclerViewItem,
    val driverAvatar: AppCompatImageView,
    val driverDivider: View,
    val driverName: TextView,
    val exit: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
