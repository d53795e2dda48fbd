package unnamed

import com.calrarex.main.MainFragment

class MapTypesCollector<T>(private val mainFragment: MainFragment) : DataFlowCollector<T> {
    /**
     * Each emitted value must be a List, or the cast throws.
     */
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        mainFragment.mapTypeSelector.setMapTypes(value as List<Nothing>)
    }
}
