/*
 * Builds the binding in one pass: bind takes the inflated root of the screen and finds every
 * control by its id, wrapping three panels (the address confirmation, the bottom panel and the
 * "where to" field) in small holder classes whose children are searched for only inside that
 * panel's root. The base bottom sheet is not read view by view here; its root view is handed to
 * BaseBottomSheetBinding.bind, which builds its own binding. Nothing is looked up again after
 * bind, so the fields keep the views found at that moment, and a newly inflated layout needs
 * another bind call.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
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
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.romainpiel.shimmer.ShimmerTextView
import telsanix.all.R

/**
 * View binding of the main screen's controls over the map (general in layout/layout_for_general):
 * the top bar, the map buttons, the pickup card, the "where to" field, the order sheet, the order
 * button and the panel confirming a point picked on the map.
 */
class ConstraintLayoutGeneralBinding(
    private val rootView: ConstraintLayout,
    val addressConfirm: AddressConfirm,
    val baseBottomSheet: BaseBottomSheetBinding,
    val bonusesMainButton: AppCompatTextView,
    val bottomPanel: BottomPanel,
    val bottomsheetBottomBackground: View,
    val chipRowFirstFixed: FirstPositionFixedChipRow,
    val createOrder: ShimmerMaterialButton,
    val firstPointView: FirstPointViewImpl,
    val generalViewChooseMapTypeButton: FloatingActionButton,
    val generalViewMenuButton: FloatingActionButton,
    val generalViewNotificationBadge: TextView,
    val mapTypeCardViewLayout: MapTypeSelectorViewImpl,
    val roundedCard: View,
    val topAlertView: TopAlertViewImpl,
    val topControls: LinearLayout,
    val userLocationButton: FloatingActionButton,
    val whereTo: WhereTo,
    val zoomButtons: PlusMinusViewImpl,
) : ViewBinding {
    /**
     * Returns the same ConstraintLayout that bind was given, so getRoot and the fields all belong
     * to one inflated layout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** The panel under a point picked on the map: its address, the details and the ready button. */
    class AddressConfirm(
        val root: ConstraintLayout,
        val addressText: ShimmerTextView,
        val details: TextView,
        val readyButton: MaterialButton,
    )

    /** The panel with the screen's one action button. */
    class BottomPanel(val root: LinearLayout, val actionButton: MaterialButton)

    /** The "where to" field that opens the address search. */
    class WhereTo(val root: ConstraintLayout, val whereToBackground: View, val whereToText: TextView)

    companion object {
        /**
         * Lets Java code call bind on the class itself, the way generated bindings are called,
         * without going through Companion.
         */
        @JvmStatic
        fun bind(view: View): ConstraintLayoutGeneralBinding {
            // Each panel root is found once and reused: it fills the panel's root field and scopes
            // the search for its children, so a child id is taken from inside that panel.
            val addressConfirm = requireViewById<ConstraintLayout>(view, R.id.address_confirm)
            val bottomPanel = requireViewById<LinearLayout>(view, R.id.bottom_panel)
            val whereTo = requireViewById<ConstraintLayout>(view, R.id.where_to)
            // The constructor takes its arguments by position, and each unlabelled call's view
            // type is inferred from the parameter it fills, so the ids must stay in the order the
            // parameters are declared. The root is cast to ConstraintLayout, which throws
            // ClassCastException if the layout's root is any other view.
            return ConstraintLayoutGeneralBinding(
                view as ConstraintLayout,
                AddressConfirm(
                    addressConfirm,
                    requireViewById(addressConfirm, R.id.address_text),
                    requireViewById(addressConfirm, R.id.details),
                    requireViewById(addressConfirm, R.id.ready_button),
                ),
                BaseBottomSheetBinding.bind(requireViewById(view, R.id.base_bottom_sheet)),
                requireViewById(view, R.id.bonuses_main_button),
                BottomPanel(bottomPanel, requireViewById(bottomPanel, R.id.action_button)),
                requireViewById(view, R.id.bottomsheet_bottom_background),
                requireViewById(view, R.id.chip_row_first_fixed),
                requireViewById(view, R.id.create_order),
                requireViewById(view, R.id.first_point_view),
                requireViewById(view, R.id.general_view_choose_map_type_button),
                requireViewById(view, R.id.general_view_menu_button),
                requireViewById(view, R.id.general_view_notification_badge),
                requireViewById(view, R.id.map_type_card_view_layout),
                requireViewById(view, R.id.rounded_card),
                requireViewById(view, R.id.top_alert_view),
                requireViewById(view, R.id.top_controls),
                requireViewById(view, R.id.user_location_button),
                WhereTo(
                    whereTo,
                    requireViewById(whereTo, R.id.where_to_background),
                    requireViewById(whereTo, R.id.where_to_text),
                ),
                requireViewById(view, R.id.zoom_buttons),
            )
        }
    }
}
