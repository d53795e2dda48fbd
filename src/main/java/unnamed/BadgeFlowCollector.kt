/*
 * Collects an Int flow into a NotificationBadgeCollector for the fragment, suspending until the
 * flow ends.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class BadgeFlowCollector(private val flow: Flow<Int>, private val mainFragment: MainFragment) {

    suspend fun run() {
        flow.collect(NotificationBadgeCollector(mainFragment))
    }
}
