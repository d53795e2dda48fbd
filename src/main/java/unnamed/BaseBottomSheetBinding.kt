package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calrarex.main.car_classes_view.impl.NewCarClassesView
import com.calrarex.main.view.points_view.current_points_view.CurrentPointsViewImpl
import telsanix.all.R

/**
 * View binding of the main screen's order sheet (base_bottom_sheet in layout/layout_for_general):
 * the route's points, the car classes, the payment method and the order wishes.
 */
class BaseBottomSheetBinding(
    private val rootView: ConstraintLayout,
    val carClasses: NewCarClassesView,
    val cardViewWithAddress: CurrentPointsViewImpl,
    val orderWishes: AppCompatTextView,
    val paymentMethod: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): BaseBottomSheetBinding = BaseBottomSheetBinding(
            view as ConstraintLayout,
            requireViewById(view, R.id.car_classes),
            requireViewById(view, R.id.card_view_with_address),
            requireViewById(view, R.id.order_wishes),
            requireViewById(view, R.id.payment_method),
        )
    }
}
