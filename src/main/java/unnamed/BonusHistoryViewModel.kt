package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BonusHistoryViewModel
constructor(private val bonusesService: SettingsDataSource) : ViewModel() {

    val canUseBonuses = bonusesService.bonusesAvailable()
    val historyItems = ObservableValue<BonusHistoryModel>()

    init {
        // Every bonusInfo emission launches another bonusHistory collector in viewModelScope, and
        // earlier ones keep running until the scope is cancelled.
        bonusesService.bonusInfo().asFlow()
                .onEach {
                    // Formatted once per bonusInfo value and reused by every history post from
                    // that collector.
                    val total = formatDecimal(it.total, 2)

                    bonusesService.bonusHistory()
                            .onEach { items ->
                                historyItems.post(BonusHistoryModel(total, items))
                            }
                            .launchIn(viewModelScope)
                }
                .launchIn(viewModelScope)

        // Runs during construction, after both collectors are launched.
        bonusesService.navigateTo(SettingsDataSource.Destination.DetailsDestination)
    }
}
