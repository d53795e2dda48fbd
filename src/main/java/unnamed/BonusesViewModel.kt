package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BonusesViewModel(
    val bonusesService: SettingsDataSource,
) : ViewModel() {
    val enabled: Flow<Boolean> = bonusesService.bonusesEnabled
    val balanceState = MutableValueHolder<BonusesModel>()

    init {
        bonusesService.setDestination(SettingsDataSource.Destination.HomeDestination)
        val bonuses = bonusesService.bonuses

        // The emitted item is unused; each emission rereads bonuses.value and posts a model built
        // from it.
        bonuses.onEach {
            val value = bonusesService.bonuses.value
            // The minimum is fixed at zero, so the shown balance is value.balance and the range
            // starts at zero.
            val minValue = 0.0
            balanceState.post(
                BonusesModel(
                    text = ResourcesContainer["bonuses-picker", "bonusBalance", formatDecimal(value.balance - minValue, 2)],
                    value = value.maxAmount,
                    step = value.step,
                    balanceTextRange = ResourcesContainer[
                        "bonuses-picker",
                        "bonusMinMax",
                        formatDecimal(minValue, 2),
                        formatDecimal(value.maxAmount, 2)
                    ]
                )
            )
        }.launchIn(viewModelScope)
    }

    class Factory(val bonusesService: SettingsDataSource) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other class throws IllegalArgumentException, so the unchecked cast below holds.
            require(modelClass == BonusesViewModel::class.java)
            @Suppress("UNCHECKED_CAST")
            return BonusesViewModel(bonusesService) as T
        }
    }
}
