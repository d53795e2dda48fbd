/*
 * Turns the bonuses service's bonuses flow into picker display models and keeps the amount the
 * client picked. On creation it signals the service with the home destination. Then, for every
 * emission of the bonuses flow, it builds a BonusesModel with a formatted balance title, the
 * maximum, the step and a range subtitle. It posts that model to balanceState from viewModelScope,
 * so collection stops when the view model is cleared. The Factory builds it only for its own
 * class.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The bonuses picker's state: the balance and range from the bonuses service, and the amount the
 * client picked.
 */
class BonusesViewModel(
    val bonusesService: BonusesService,
) : ViewModel() {
    /**
     * Mirrors the service's loading flag unchanged, not the balance.
     */
    val balanceFlow: Flow<Boolean> = bonusesService.loading
    val balanceState = MutableLiveData<BonusesModel>()
    val selectedBonuses = MutableStateFlow(0.0)

    init {
        bonusesService.onBonusesEvent(BonusesService.Destination.HomeDestination)
        val bonuses = bonusesService.bonuses

        bonuses.onEach {
            // Reads the flow's current value instead of using the emitted item.
            val value = bonusesService.bonuses.value
            val minValue = 0.0
            balanceState.postValue(
                BonusesModel(
                    title = ResourcesContainer.getFormattedString("bonuses-picker", "bonusBalance", (value.total - minValue).formatDecimal(2)),
                    maxValue = value.maxAvailable,
                    bonusStep = value.step,
                    subtitle = ResourcesContainer.getFormattedString(
                        "bonuses-picker",
                        "bonusMinMax",
                        minValue.formatDecimal(2),
                        value.maxAvailable.formatDecimal(2)
                    )
                )
            )
        }.launchIn(viewModelScope)
    }

    /** Keeps the amount the client picked. */
    fun selectBonuses(amount: Double) {
        selectedBonuses.value = amount
    }

    class Factory(val bonusesService: BonusesService) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A request for any other class throws IllegalArgumentException.
            require(modelClass == BonusesViewModel::class.java)
            @Suppress("UNCHECKED_CAST")
            return BonusesViewModel(bonusesService) as T
        }
    }
}
