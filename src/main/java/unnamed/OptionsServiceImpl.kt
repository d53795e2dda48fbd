/*
 * Loads the option list into a state flow and reloads it when the language changes or an account
 * is emitted. A load requested while the network is down is remembered in pendingLoad and runs
 * once onNetworkStateChanged reports the network up. The loading flag stops a second fetch from
 * starting while one is still running.
 */
package unnamed

import com.calrarex.domain.options.Option
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OptionsServiceImpl(
    private val optionsRepository: OptionsSource,
    accountService: AccountService
) : NetworkCancellableService(), OptionsService {

    private val optionsState: MutableStateFlow<List<Option>> = MutableStateFlow(emptyList())
    private var isActive = false
    private var pendingLoad = false
    private var loading = false

    init {
        ResourcesContainer.selectedLanguage
            .drop(1)
            .onEach {
                load()
            }
            .launchIn(scope)

        accountService.observeAccount()
            .onEach {
                // A null account does not trigger a load.
                if(it != null) {
                    load()
                }
            }
            .launchIn(scope)
    }

    override suspend fun onNetworkStateChanged(networkActive: Boolean) {
        isActive = networkActive
        if(isActive && pendingLoad) {
            pendingLoad = false
            load()
        }
    }

    fun load() {
        // Offline: the request is remembered so that the next network-up call runs it.
        if(!isActive) {
            pendingLoad = true
            return
        }
        if(loading) {
            return
        }
        loading = true

        scope.launch {
            // Fetch failures become null and are retried below instead of propagating.
            var options = try {
                optionsRepository.fetchOptions()
            } catch (e: Exception) {
                null
            }

            // Retry once a second until the options arrive or the network goes away
            while (options == null) {
                // Losing the network ends the retries but re-arms pendingLoad, so loading resumes
                // on reconnect.
                if (isActive.not()) {
                    pendingLoad = true
                    loading = false
                    return@launch
                }
                delay(1000)
                options = try {
                    optionsRepository.fetchOptions()
                } catch (e: Exception) {
                    null
                }
            }

            // Only a successful fetch replaces the state; until then collectors keep the previous
            // list, which starts empty.
            optionsState.value = options
            loading = false
        }
    }

    override fun getOptions(): StateFlow<List<Option>> {
        return optionsState
    }
}
