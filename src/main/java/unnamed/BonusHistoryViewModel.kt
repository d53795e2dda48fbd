/*
 * Joins the bonus balance with its history for a screen. Each balance emission restarts collection
 * of the history flow and posts both as one model. The constructor also sends a details event to
 * the service.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BonusHistoryViewModel
constructor(private val bonusesService: BonusesService) : ViewModel() {

    val canUseBonuses = bonusesService.transferring
    val historyItems = ObservableValue<BonusHistoryModel>()
    private var historyJob: Job? = null

    init {
        // Every bonusInfo emission launches a new bonusHistory collector in viewModelScope, and
        // the previous one is cancelled first.
        bonusesService.bonuses
                .onEach {
                    // The total is formatted to two decimal places once per balance emission, so
                    // every history list posted afterwards reuses it until the next balance
                    // arrives.
                    val total = it.total.formatDecimal(2)

                    historyJob?.cancel()
                    historyJob = bonusesService.history
                            .onEach { items ->
                                historyItems.post(BonusHistoryModel(total, items))
                            }
                            .launchIn(viewModelScope)
                }
                .launchIn(viewModelScope)

        // This runs after the collector is launched, and all collectors are bound to
        // viewModelScope.
        bonusesService.onBonusesEvent(BonusesService.Destination.DetailsDestination)
    }
}
