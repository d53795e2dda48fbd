/*
 * Loads phone masks from the API and maps them to PhoneMask values. It publishes the list, plus
 * the mask matching the current country code, as state flows. A true settings-loaded signal, or a
 * reconnect with a pending refresh, cancels the running load job and starts a new one. formatter
 * waits for that job before building a PhoneMaskFormatter.
 */
package unnamed

import com.calrarex.webapi.api_models.PhoneMaskApiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class PhoneNumberServiceImpl(
    private val settingsService: SettingsService,
) : NetworkCancellableService(), PhoneNumberService {

    /**
     * Latest reload job; each restart cancels it first, and formatter polls it.
     */
    private var statusJob: Job? = null

    private val maskState = MutableStateFlow(PhoneMask.EMPTY)
    private val masksState = MutableStateFlow<List<PhoneMask>>(listOf())

    /**
     * Starts false, so a load that fails before any network event stops at once and sets
     * pendingRefresh.
     */
    private var isActive = false
    private var pendingRefresh = false

    init {
        val settingsFlow = (settingsService as SettingsServiceImpl).settingsLoaded
        // Each true settings signal empties the list and restarts the load.
        FilteredMasksFlow(settingsFlow).onEach {
            masksState.value = listOf()

            Logger.info("On settings did changed event load")

            statusJob?.cancel()
            statusJob = scope.launch {
                MasksLoadingCoroutine(this@PhoneNumberServiceImpl).run()
            }
        }.launchIn(scope)
    }

    internal suspend fun checkAndReloadMasks() {
        // A null from loadTelsaNixFirm ends the call with both flows unchanged.
        TelsaNixFirmHelper.loadTelsaNixFirm() ?: return

        var loadMasksResult = loadMasksFromClient()
        // Retries once per second while connected; going offline records a pending refresh and
        // returns without publishing.
        while (loadMasksResult.isFailure) {
            if (isActive) {
                delay(1000)
                loadMasksResult = loadMasksFromClient()
            } else {
                pendingRefresh = true
                return
            }
        }
        loadMasksResult.getOrNull()!!.let { models ->
            val host = TelsaNixFirmHelper.loadTelsaNixFirm()?.ip
            val port = TelsaNixFirmHelper.loadTelsaNixFirm()?.port
            val baseUrl = "http://${host}:${port}/api/client_mobile/img/country/"

            // Blank flags and the text "null" give no flagUrl. In the mask 'd' becomes type 1 and
            // any other character type 2, so "+7 ddd" gives 2,2,2,1,1,1.
            val masks = models.map { model ->
                PhoneMask(
                    flagUrl = if (!model.flag.isNullOrBlank() && model.flag != "null") {
                        baseUrl + model.flag
                    } else {
                        null
                    },
                    countryName = model.name,
                    mask = model.mask.map {
                        PhoneMask.Element(
                            symbol = it,
                            type = when(it) {
                                'd' -> 1
                                else -> 2
                            }
                        )
                    }
                )
            }

            Logger.info("New masks loaded. Count ${models.size}")

            // Null when no mask matches. For a code like "+380", the
            // first four symbols must equal it.
            val currentMask = masks.firstOrNull {
                val cc = (settingsService as SettingsServiceImpl).countryCode.value
                if (cc == "+7") {
                    it.countryName == "Россия"
                } else {
                    try {
                        // For cc "+380" this compares the first four mask symbols with
                        // '+','3','8','0'. A mask shorter than cc throws from subList and counts
                        // as no match.
                        it.mask.subList(0, cc.length)
                            .mapIndexed { index, element -> element.symbol == cc[index] }
                            .all { it }
                    } catch (ex : Exception) {
                        Logger.error(ex.toString())
                        false
                    }
                }
            }

            masksState.emitInScope(scope, masks)
            maskState.emitInScope(scope, currentMask ?: PhoneMask.EMPTY)
        }
    }

    private suspend fun loadMasksFromClient(): kotlin.Result<List<PhoneMaskApiModel>> {
        return try {
            kotlin.Result.success(PhoneMasksApi.loadMasks())
        } catch (e: Exception) {
            Logger.error("Load masks exception: $e")
            kotlin.Result.failure(e)
        }
    }

    /**
     * On reconnect with a pending refresh, a new load starts only if the mask list is empty.
     */
    override suspend fun onNetworkStateChanged(connected: Boolean) {
        isActive = connected
        if (connected) {
            if (pendingRefresh) {
                if (masksState.value.isNotEmpty()) return
                masksState.value = listOf()

                Logger.info("On network state changed event load")

                statusJob?.cancel()
                statusJob = scope.launch {
                    NetworkStateCoroutine(this@PhoneNumberServiceImpl).run()
                }
            }
        }
    }

    override suspend fun formatter(): StringTransform {
        // Polls every 300 ms while a load job is active; with no job it returns at once.
        while (statusJob?.isActive == true) {
            delay(300)
        }
        return masksState.value.let(
            ::PhoneMaskFormatter
        )
    }

    override val phoneMaskFlow: StateFlow<PhoneMask> = maskState

    override val phoneMasks: StateFlow<List<PhoneMask>> = masksState
}
