package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The client's saved addresses, as the screens that offer them observe them. */
interface FavoriteAddressesService {
    val addresses: StateFlow<List<FavoriteAddress>>

    /** Whether an address is being stored now. */
    fun loadingState(): Flow<Boolean>

    /** Stores [address] on the firm's server; answers it with its stored id, or why it failed. */
    suspend fun save(address: FavoriteAddress): Result<FavoriteAddress>
}
