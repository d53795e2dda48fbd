/*
 * Collects numeric states until cancellation and passes each one to the main fragment's state
 * setter.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

internal suspend fun MainFragmentStateFlowCollector(
        flow: Flow<Number>,
        mainFragment: MainFragment
): Unit = flow.collect(MainFragmentStateSetter(mainFragment))
