/*
 * Collects a count flow only while the fragment's view lifecycle is at least the given state,
 * restarting each time that state returns. Every count goes to the drawer menu's news badge. A
 * count above zero also shows the general badge with "!", and other counts leave it unchanged.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class MainFragmentBadgeCollector(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<Int>,
    private val mainFragment: MainFragment
) {

    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            flow.collect { count ->
                if (count > 0) {
                    mainFragment.mainBinding.generalViewNotificationBadge.visibility = View.VISIBLE
                    mainFragment.mainBinding.generalViewNotificationBadge.text = "!"
                }
                mainFragment.drawerMenu().setNewsBadgeCount(count)
            }
        }
    }

}
