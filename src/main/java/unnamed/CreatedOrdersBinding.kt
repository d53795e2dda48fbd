package unnamed

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.calrarex.telsanix.client.core.widgets.BottomSheetArrow
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/** View binding of the old main layout's created_orders_view sheet: its arrow, the orders pager and its indicator. */
class CreatedOrdersBinding(
    private val rootView: FrameLayout,
    val arrow: BottomSheetArrow,
    val ordersCountIndicator: ScrollingPagerIndicator,
    val ordersList: ViewPager2,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
