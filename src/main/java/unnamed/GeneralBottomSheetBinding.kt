package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calrarex.main.car_classes_view.impl.NewCarClassesView
import com.calrarex.main.view.points_view.current_points_view.CurrentPointsViewImpl

/**
 * View binding of the old main layout's order sheet (general_bottomsheet_root_container): the car
 * classes, the route card, the wishes and the payment buttons.
 */
class GeneralBottomSheetBinding(
    private val rootView: ConstraintLayout,
    val carClasses: NewCarClassesView,
    val cardViewWithAddress: CurrentPointsViewImpl,
    val divider: View,
    val orderWishes: AppCompatTextView,
    val payments: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
