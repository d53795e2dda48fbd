package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calrarex.telsanix.client.core.widgets.CardViewProgress
import com.calrarex.telsanix.client.core.widgets.ChupaChupsView
import com.google.android.material.navigation.NavigationView

/**
 * View binding of the old main layout (built by MainFragmentBinder): the map pin, the controls over
 * the map, the created orders sheet, the offered prices, the side menu and the loading views.
 */
class MainFragmentBinding(
    private val rootView: FrameLayout,
    val chupaChups: ChupaChupsView,
    val chupaChupsBrick: AppCompatImageView,
    val chupaChupsDriverArriveText: TextView,
    val chupaChupsProgress: ImageView,
    val constraintLayoutGeneral: GeneralViewBinding,
    val createdOrdersBackground: View,
    val createdOrdersView: CreatedOrdersBinding,
    val driverOfferedPrices: RecyclerView,
    val driverOfferedPricesBackground: View,
    val forHybridTooltipContainer: FrameLayout,
    val generalViewNavigationViewLayoutRoot: NavigationLayoutBinding,
    val globalProgressBar: CardViewProgress,
    val loaderBackground: AppCompatImageView,
    val logoImage: AppCompatImageView,
    val navigationDrawer: DrawerLayout,
    val navigationView: NavigationView,
    val topGradient: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
