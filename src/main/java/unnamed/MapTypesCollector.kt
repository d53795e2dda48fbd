/*
 * Passes each emitted value, cast to a list, to the fragment's map type selector.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class MapTypesCollector<T>(private val mainFragment: MainFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        mainFragment.mapTypeSelector.setMapTypes(value as List<Nothing>)
    }
}
