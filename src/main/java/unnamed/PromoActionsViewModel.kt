package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The promo actions list: holds the actions shown and turns a tap on one into a move to its
 * promo code screen.
 */
class PromoActionsViewModel : ViewModel() {
    private var actions: List<PromoAction> = emptyList()

    private val mutableEvents = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = mutableEvents

    fun setActionsList(actions: List<PromoAction>) {
        this.actions = actions
    }

    fun onActionClick(index: Int) {
        val action = actions.getOrNull(index) ?: return
        viewModelScope.launch { mutableEvents.emit(Event.NavigateToPromoCode(action)) }
    }

    sealed class Event {
        /** Open the promo code screen of the action. */
        class NavigateToPromoCode(val promoCode: PromoAction) : Event()
    }
}
