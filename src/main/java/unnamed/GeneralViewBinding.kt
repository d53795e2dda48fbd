/*
 * Holds typed references to the map overlay's views, so screens reach each control without a
 * lookup by id. Four fields, generalBottomsheet, selectFromMap, unsupportedZone and whereTo, are
 * bindings of their own, and their views are reached through those bindings' fields. Every field
 * is a non-null val fixed at construction, so a screen can read any of them without checks.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calrarex.main.chip_row.FirstPositionFixedChipRow
import com.calrarex.main.view.map_type_selector.MapTypeSelectorViewImpl
import com.calrarex.main.view.points_view.first_point_view.FirstPointViewImpl
import com.calrarex.main.view.top_alert.TopAlertViewImpl
import com.calrarex.telsanix.client.core.widgets.PlusMinusViewImpl
import com.calrarex.telsanix.client.core.widgets.ShimmerMaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * View binding of the old main layout's controls over the map (constraint_layout_general): the map
 * buttons, the top alert and banner, the pickup card, the order sheet and its panels, the order button.
 */
class GeneralViewBinding(
    private val rootView: ConstraintLayout,
    val bonusesMainButton: AppCompatTextView,
    val bottomsheetBottomBackground: View,
    val chipRowFirstFixed: FirstPositionFixedChipRow,
    val createOrder: ShimmerMaterialButton,
    val embeddedDeliveryButton: AppCompatTextView,
    val firstPointView: FirstPointViewImpl,
    val generalBottomsheet: GeneralBottomSheetBinding,
    val generalViewChooseMapTypeButton: FloatingActionButton,
    val generalViewNotificationBadge: TextView,
    val generalViewOpenNavigationViewButton: FloatingActionButton,
    val generalViewTopAlert: TopAlertViewImpl,
    val generalViewTopBanner: View,
    val mapTypeCardViewLayout: MapTypeSelectorViewImpl,
    val selectFromMap: SelectFromMapBinding,
    val unsupportedZone: UnsupportedZoneBinding,
    val userLocationButton: FloatingActionButton,
    val whereTo: WhereToBinding,
    val zoomButtonsCardView: PlusMinusViewImpl,
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type, so callers get the ConstraintLayout without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
