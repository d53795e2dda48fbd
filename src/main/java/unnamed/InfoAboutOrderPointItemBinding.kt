package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of one point of a ride's route (info_about_order_point_item): its address and ring icon. */
class InfoAboutOrderPointItemBinding(
    val root: ConstraintLayout,
    val lastRidesPointItemAddress: TextView,
    val lastRidesPointItemRingIcon: ImageView,
)
