/*
 * Forwards each list from service.promoActions to collectors of eventFlow as an ActionsLoaded
 * event. The init block starts a job that runs the whenSubscribed block on actionsChannel; that
 * block starts collection in its own viewModelScope job and then cancels the starter job.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PromoActionsRootViewModel(
    private val service: PromoActionsService
) : ViewModel() {

    /**
     * Has no replay buffer: emit drops values while no collector is active and waits for slow
     * collectors.
     */
    private val actionsChannel = MutableSharedFlow<Event>()

    val eventFlow = actionsChannel.asSharedFlow()
    private var loadJob: Job? = null

    init {
        loadJob = viewModelScope.launch {
            whenSubscribed(actionsChannel) {
                service.promoActions
                    .onEach { actions ->
                        actionsChannel.emit(Event.ActionsLoaded(actions))
                    }
                    .launchIn(viewModelScope)

                // Collection now runs in its own job; the starter job is no longer needed.
                loadJob?.cancel()
            }
        }
    }

    sealed class Event {
        class Empty : Event()
        class ActionsLoaded(val actions: List<PromoAction>) : Event()
    }
}
