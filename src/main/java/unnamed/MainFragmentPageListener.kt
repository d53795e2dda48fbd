/*
 * Forwards each ViewPager2 page selection to the main view model's created-orders delegate as a
 * PositionSelected action.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.calrarex.main.MainFragment

class MainFragmentPageListener(val mainFragment: MainFragment): ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        mainFragment.mainViewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.PositionSelected(position))
    }
}
