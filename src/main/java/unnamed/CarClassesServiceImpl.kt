/*
 * Keeps a StateFlow of car classes loaded from a repository, with their forbidden and included
 * option ids resolved to option objects. Language and account changes trigger a reload, while
 * option changes re-resolve the current list without reloading. Loading retries every second while
 * the network stays available. When the network is unavailable, a flag makes the next
 * network-available callback reload.
 */
package unnamed

import com.calrarex.domain.carclasses.CarClass
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CarClassesServiceImpl(
    private val repository: CarClassesRepository,
    private val firmsService: FirmRepository,
    private val optionsService: OptionsService,
    private val accountService: AccountService,
) : NetworkCancellableService(), CarClassesService {

    override val carClasses = MutableStateFlow(emptyList<CarClass>())

    init {
        ResourcesContainer.selectedLanguage
            .onEach { _ -> load() }
            .launchIn(scope)
        accountService.observeAccount()
            .onEach { _ -> load() }
            .launchIn(scope)
        optionsService.getOptions()
            .onEach { _ ->
                carClasses.value = resolveOptions(carClasses.value)
            }
            .launchIn(scope)
    }

    /**
     * Set when a load is skipped or abandoned for lack of network, and cleared only after a
     * successful emission.
     */
    private var needsRefresh = false
    override suspend fun onNetworkStateChanged(isAvailable: Boolean) {
        if (isAvailable && needsRefresh) {
            load()
        }
    }

    private suspend fun loadFromRepository(): Result<List<CarClass>> {
        return try {
            val result = repository.loadCarClasses()
            Result.success(resolveOptions(result))
        } catch (e: Exception) {
            // Any exception becomes a failure, which load treats as a reason to retry.
            e.toFailure()
        }
    }

    /**
     * Ids with no matching option in the current options value are dropped by mapNotNull.
     */
    private fun resolveOptions(list: List<CarClass>): List<CarClass> = list.map { carClass ->
        val forbidden = carClass.forbiddenOrderOptionsIds.mapNotNull { id -> optionsService.getOptions().value.find { it.optionId == id } }
        val included = carClass.includedOrderOptionsIds.mapNotNull { id -> optionsService.getOptions().value.find { it.optionId == id } }
        carClass.copy(forbiddenOrderOptions = forbidden, includedOrderOptions = included)
    }

    private suspend fun load() {
        if (!isNetworkAvailable()) {
            needsRefresh = true
            return
        }
        // Retries until a load succeeds or the network is lost; for example, two failures followed
        // by a success take about two seconds of delays.
        while (true) {
            val emission = loadFromRepository().getOrNull()
            if (emission != null) {
                Logger.log("Emitting new car classes: $emission")
                carClasses.value = emission
                needsRefresh = false
                break
            }
            if (!isNetworkAvailable()) {
                needsRefresh = true
                return
            }
            delay(1000)
        }
    }
}
