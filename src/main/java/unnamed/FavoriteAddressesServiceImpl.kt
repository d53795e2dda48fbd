package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The client's saved addresses as the firm's server keeps them: loaded from [repository] when the
 * service is made (after sign-in, when a screen first asks for it); empty while loading or when the
 * load fails.
 */
class FavoriteAddressesServiceImpl(
    private val repository: FavoriteAddressesRepository
) : BaseService(), FavoriteAddressesService {

    private val state = MutableStateFlow<List<FavoriteAddress>>(emptyList())
    override val addresses: StateFlow<List<FavoriteAddress>> = state

    init {
        scope.launch { refresh() }
    }

    private val saving = MutableStateFlow(false)

    override fun loadingState(): Flow<Boolean> = saving

    /** Stores [address], then reads the list again so that it holds it. */
    override suspend fun save(address: FavoriteAddress): Result<FavoriteAddress> {
        saving.value = true
        return try {
            Result.success(repository.save(address)).also { refresh() }
        } catch (e: Exception) {
            Logger.log("Favorite address was not saved: $e")
            e.toFailureResult<FavoriteAddress>()
        } finally {
            saving.value = false
        }
    }

    /** Reads the addresses again from the server. */
    suspend fun refresh() {
        try {
            state.value = repository.findAll()
        } catch (e: Exception) {
            Logger.log("Favorite addresses were not loaded: $e")
        }
    }
}
