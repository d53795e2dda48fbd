/*
 * Keeps a state flow of entrance names loaded from EntrancesApi. A reload starts when the selected
 * language changes while an account exists, and whenever a non-null account is observed. If the
 * device is offline, load sets loadPending and leaves the work to onNetworkStateChanged. The
 * loading flag stops overlapping requests, and within one load the fetch retries every second
 * until it succeeds or the network goes away.
 */
package unnamed

import com.calrarex.webapi.api_models.EntranceApiModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EntrancesServiceImpl(
    private val settingsService: SettingsService,
    private val accountService: AccountService
) : NetworkCancellableService(), EntrancesService {

    private val entrancesState: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    private var loading = false
    /**
     * Set when a load was skipped or abandoned offline; it is cleared and acted on at the next
     * reconnect.
     */
    private var loadPending = false

    init {
        ResourcesContainer.selectedLanguage.onEach {
            if (accountService.observeAccount().value != null) load()
        }.launchIn(scope)
        accountService.observeAccount().onEach { if (it != null) load() }.launchIn(scope)
    }

    override suspend fun onNetworkStateChanged(isConnected: Boolean) {
        if (isConnected && loadPending) {
            loadPending = false
            load()
        }
    }

    /**
     * Any exception is turned into a failure Result, so callers check getOrNull instead of
     * catching.
     */
    suspend fun fetchEntrances(): Result<List<EntranceApiModel>> = try {
        Result(EntrancesApi.instance.getEntrances())
    } catch (e: Exception) {
        e.toFailureResult()
    }

    private fun load() {
        if (!isNetworkAvailable()) {
            loadPending = true
            return
        }

        // The network check comes first, so an offline call records a pending load even while
        // another load is running.
        if (loading) return
        loading = true

        scope.launch {
            var result = fetchEntrances()

            // Retry every second while the request fails and the network is available
            while (result.getOrNull() == null) {
                // Clearing loading before giving up lets the reload after reconnect pass the
                // loading check.
                if (!isNetworkAvailable()) {
                    loadPending = true
                    loading = false
                    return@launch
                }
                delay(1000L)
                result = fetchEntrances()
            }

            val entrances = result.getOrNull()
            if (entrances != null) {
                // Entrances with a null name are dropped, so names A, null, B give [A, B].
                entrancesState.value = entrances.mapNotNull { it.name }
            }

            loading = false
        }
    }

    override fun entrances(): StateFlow<List<String>> = entrancesState

    override fun cancel() {
        super.cancel()
        Logger2.log("disposed")
    }
}
