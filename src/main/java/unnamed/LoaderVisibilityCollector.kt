/*
 * Ignores each emitted Boolean's value and only asks the main fragment to refresh its top alert
 * state.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

internal class LoaderVisibilityCollector(
    private val mainFragment: MainFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        mainFragment.updateTopAlertState()
    }
}
