package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.options.Option
import com.calrarex.main.MainViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The order options sheet's state: each option the firm offers and whether the client checked it,
 * starting from the options of the order being made on the main map; the checked ones go into that
 * order when the client is done.
 */
class OptionsViewModel(
    private val newOrderService: MainViewModel,
    optionsService: OptionsService,
) : ViewModel() {

    private val checkedIds = MutableStateFlow(newOrderService.draftOrder.value.options.map { it.optionId }.toSet())

    /** The firm's options in its order, each with whether it is checked. */
    val selections: StateFlow<List<Pair<Option, Boolean>>> =
        combine(optionsService.getOptions(), checkedIds) { options, checked -> options.map { it to (it.optionId in checked) } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The option at [index] of [selections] is checked or unchecked. */
    fun setOptionChecked(index: Int, checked: Boolean) {
        val id = selections.value.getOrNull(index)?.first?.optionId ?: return
        checkedIds.value = if (checked) checkedIds.value + id else checkedIds.value - id
    }

    /** The checked options become the order's options. */
    suspend fun completeSelection() {
        newOrderService.onEvent(MainViewModel.Event.SetOptions(selections.value.filter { it.second }.map { it.first }))
    }

    class Factory(
        private val newOrderService: MainViewModel,
        private val optionsService: OptionsService,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OptionsViewModel(newOrderService, optionsService) as T
    }
}
