package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

/** The views of one driver card on the driver lists (recycler_view_driver_card_for_driver_manager). */
class DriverCardBinding(
    val root: CardView,
    val carColor: TextView,
    val carModel: TextView,
    val carYear: TextView,
    val driverAvatar: ImageView,
    val driverName: TextView,
    val removeFromList: ImageView,
)
