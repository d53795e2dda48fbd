/*
 * Collects drivers updates until cancellation, handing each one to a collector bound to the main
 * fragment.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

internal suspend fun MainFragmentRepeatCollector(
        flow: Flow<OrderViewModel2.AvailableDrivers>,
        mainFragment: MainFragment
): Unit = flow.collect(MainFragmentDriversCollector(mainFragment))
