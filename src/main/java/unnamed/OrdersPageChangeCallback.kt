package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.calrarex.main.MainFragment

/** The order paged to in the orders sheet becomes the one the screen shows. */
class OrdersPageChangeCallback(private val fragment: MainFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.mainViewModel.createdOrdersDelegate()
            .handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.PositionSelected(position))
    }
}
