/*
 * Turns the entrance names from EntrancesService into screen state. The state starts as Idle; init
 * then collects the service's flow in viewModelScope and replaces the state with Loaded on every
 * emission.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EntrancesViewModel(
    private val service: EntrancesService
) : ViewModel() {
    sealed class State {
        object Idle : State()
        class Loaded(
            val oldItems: List<String>?,
            val newItems: List<String>,
            val animate: Boolean
        ) : State()
    }

    val state = MutableStateFlow<State>(State.Idle)

    /** The service the entrance names come from. */
    val interactor: EntrancesService get() = service

    /** Where the screen launches its state changes. */
    val scope get() = viewModelScope

    init {
        val observe = service.entrances()
        viewModelScope.launch {
            observe.collect {
                // oldItems is always null here, so consumers get no previous list to compare each
                // new list against.
                state.value = State.Loaded(
                    null,
                    it,
                    animate = false
                )
            }
        }
    }
}
