package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The client's bonuses with the firm: the balance (reloaded when a screen showing it opens), the
 * history and transfers to another client by phone number.
 */
interface BonusesService {
    val bonuses: StateFlow<Bonuses>
    val loading: Flow<Boolean>
    val transferring: Flow<Boolean>
    val history: Flow<List<BonusesHistoryDay>>

    fun onBonusesEvent(destination: Destination)

    suspend fun transferToClientByPhoneNumber(phone: String, amount: Double): Result<Boolean>

    /** The screen the client opened, which decides what is reloaded. */
    sealed class Destination {
        object HomeDestination : Destination()
        object SettingsDestination : Destination()
        object DetailsDestination : Destination()
    }
}
