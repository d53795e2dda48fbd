/*
 * Holds an action state that starts at MainViewModel.Action.DEFAULT and a stream of integer
 * events. Each has a debounced view that emits a value only after 100 ms or 500 ms pass with no
 * newer one.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce

class StateFlowHolder(val scope: CoroutineScope) {

    val state: StateFlow<MainViewModel.Action>

    val debouncedState: Flow<MainViewModel.Action>

    val events: SharedFlow<Int>

    val debouncedEvents: Flow<Int>

    init {
        val stateFlow = MutableStateFlow(MainViewModel.Action.DEFAULT)
        state = stateFlow
        debouncedState = stateFlow.debounce(100L)
        // With no replay or buffer, emit suspends until each subscriber takes the value, and
        // values emitted with no subscribers are lost.
        val eventFlow = MutableSharedFlow<Int>()
        events = eventFlow
        debouncedEvents = eventFlow.asSharedFlow().debounce(500L)
    }
}
