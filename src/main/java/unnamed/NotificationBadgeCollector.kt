/*
 * Reacts to each emitted count. When the count is positive, it shows the notification badge with
 * "!". Every count is passed to the drawer menu's news badge.
 */
package unnamed

import android.view.View
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class NotificationBadgeCollector(private val fragment: MainFragment): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Counts of zero or below leave the badge view as it was, because nothing hides it here.
        if (value > 0) {
            fragment.mainBinding.generalViewNotificationBadge.visibility = View.VISIBLE
            fragment.mainBinding.generalViewNotificationBadge.setText("!")
        }
        fragment.drawerMenu().setNewsBadgeCount(value)
    }
}
