package unnamed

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

    /** Reads the addresses again from the server. */
    suspend fun refresh() {
        try {
            state.value = repository.findAll()
        } catch (e: Exception) {
            Logger.log("Favorite addresses were not loaded: $e")
        }
    }
}
