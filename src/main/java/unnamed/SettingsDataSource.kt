/*
 * Repository contract that observes bonuses as a state flow and a flag, pending status and order
 * entries as flows, saves a number under a key, and handles three actions.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SettingsDataSource : Repository {
    fun observeBonuses(): StateFlow<Bonuses>
    fun observeFlag(): Flow<Boolean>
    suspend fun saveNumber(key: String, num: Double): Result<Boolean>
    fun observeHasPending(): Flow<Boolean>
    fun observeOrders(): Flow<List<OrderEntry>>
    fun handleAction(action: Action)

    sealed class Action {
        object Dismiss : Action()
        object Cancel : Action()
        object Reset : Action()
    }
}
