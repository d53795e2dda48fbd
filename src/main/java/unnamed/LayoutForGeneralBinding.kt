/*
 * Binds the main map screen's view tree once, after inflation, into typed properties so the screen
 * code need not look views up itself. bind fills the constructor by position, so the argument
 * order must follow the parameter list exactly. The orders sheet is gathered into its nested
 * CreatedOrders holder, and the general area is bound through its own
 * ConstraintLayoutGeneralBinding from the view with id general.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.calrarex.telsanix.client.core.widgets.ChupaChupsView
import telsanix.all.R

/**
 * View binding of layout/layout_for_general, the main map screen: the drawer with its menu, the
 * map, the pin (chupa chups) over it, the controls, the orders sheet, the drivers' offers and the
 * splash shown while the screen loads.
 */
class LayoutForGeneralBinding(
    private val rootView: DrawerLayout,
    val chupaChups: ChupaChupsView,
    val chupaChupsBrick: AppCompatImageView,
    val chupaChupsDriverArriveText: TextView,
    val chupaChupsProgress: ImageView,
    val createdOrdersView: CreatedOrders,
    val driverOfferedPrices: RecyclerView,
    val driverOfferedPricesBackground: View,
    val general: ConstraintLayoutGeneralBinding,
    val loaderBackground: AppCompatImageView,
    val logoImage: AppCompatImageView,
    val navigationDrawer: DrawerLayout,
    val navigationMenu: DrawerMenuView,
    val orderProgressView: View,
    val statusBarBackground: View,
    val tooltipContainer: FrameLayout,
    val topGradient: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): DrawerLayout = rootView

    /** The sheet of the client's orders: its arrow and the pages of the orders. */
    class CreatedOrders(val root: FrameLayout, val arrow: AppCompatImageView, val ordersList: ViewPager2)

    companion object {
        /**
         * Lets Java code call bind on the class itself, without going through Companion.
         */
        @JvmStatic
        fun bind(view: View): LayoutForGeneralBinding {
            // The sheet is looked up first so that its arrow and orders list are then searched
            // only among its descendants. A view with the same id elsewhere in the drawer cannot
            // be picked up instead.
            val createdOrders = requireViewById<FrameLayout>(view, R.id.created_orders_view)
            // The root is also passed as navigationDrawer. After the cast in the first argument,
            // Kotlin smart-casts view to DrawerLayout, so the same object fills both parameters.
            return LayoutForGeneralBinding(
                view as DrawerLayout,
                requireViewById(view, R.id.chupa_chups),
                requireViewById(view, R.id.chupa_chups_brick),
                requireViewById(view, R.id.chupa_chups_driver_arrive_text),
                requireViewById(view, R.id.chupa_chups_progress),
                CreatedOrders(
                    createdOrders,
                    requireViewById(createdOrders, R.id.arrow),
                    requireViewById(createdOrders, R.id.orders_list),
                ),
                requireViewById(view, R.id.driver_offered_prices),
                requireViewById(view, R.id.driver_offered_prices_background),
                ConstraintLayoutGeneralBinding.bind(requireViewById(view, R.id.general)),
                requireViewById(view, R.id.loader_background),
                requireViewById(view, R.id.logo_image),
                view,
                requireViewById(view, R.id.navigation_menu),
                requireViewById(view, R.id.order_progress_view),
                requireViewById(view, R.id.status_bar_background),
                requireViewById(view, R.id.tooltip_container),
                requireViewById(view, R.id.top_gradient),
            )
        }
    }
}
