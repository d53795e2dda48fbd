/*
 * Chooses, stores and applies the active firm, whose ip and port become the AppConfig connection
 * target. awaitState loads the firm list and caches a location found by IP. It then either selects
 * a firm automatically or returns the list for a manual choice. setLocation, isWithinBounds and
 * fetchFirm also end in selectFirm, which decides whether an account firm switch is needed before
 * saveFirm stores the firm, applies its config and updates the settings' map provider. The firm
 * stored through TelsaNixFirmHelper is the shared state that selectFirm, getFirm, isAvailable,
 * fetchFirm and reset read back.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class FirmsServiceImpl(
    val firmsRepository: FirmsRepository,
    settingsService: SettingsService,
    val deepLinkService: ServiceProvider,
    val accountService: AccountService,
    val appModuleInfo: AppModuleInfo,
) : BaseService(), FirmRepository {

    /**
     * Safe cast: with any other SettingsService implementation this is null, and every settings
     * update below is skipped silently.
     */
    val settingsServiceImpl = settingsService as? SettingsServiceImpl
    /**
     * Set at most once by cacheIPLocation; while it is null, awaitState never selects a firm
     * automatically.
     */
    var location: LatLng? = null

    /**
     * Written only by onPickNewLocationInternal and exposed read-only through observeAvailability.
     */
    val selectionAvailability = MutableStateFlow(true) // true by default

    init {
        // Points AppConfig at the previously stored firm from construction on; if that firm lacks
        // ip or port, applyFirmConfig throws and construction fails.
        TelsaNixFirmHelper.loadTelsaNixFirm()?.applyFirmConfig()
    }

    suspend fun cacheIPLocation() {
        // A failed lookup leaves location null, so the next call tries again.
        if (location != null) return

        // Location by IP is only used by branded apps
        if (AppConfig.getCurrentSourceName().isEmpty()) {
            return
        }

        try {
            location = GetLocationByIpUseCase.fetchLocation()
        } catch (e: Throwable) {
            // Throwable is caught so even Errors stay inside, but only Exceptions go to
            // ErrorReporter; both are logged.
            if (e is Exception) ErrorReporter.instance.report(e)
            Logger.info("Error while fetching location by ip: $e")
        }
    }

    suspend fun onPickNewLocationInternal(location: LatLng) {
        settingsServiceImpl?.let { settings ->
            settings.pickedLocation = location
            // Launched without waiting, so the firm choice below does not depend on the settings
            // update finishing.
            settings.scope.launch { settings.applyPickedLocation() }
        }

        // awaitState may itself select a firm, and it uses the cached IP location, not
        // the picked one.
        if (awaitState().getOrNull() != FirmRepository.FirmSelection.Automatic) {
            return
        }

        // Only reached when awaitState chose a firm automatically; a Manual result or a failure
        // leaves the choice to the user.
        try {
            // The parameter shadows the location field, so zones are tested against the picked
            // location, not the IP one.
            val firms = loadFirms(false).filter {
                it.servicingZone.contains(location)
            }

            // If the current firm already covers the picked location, nothing changes, not even
            // selectionAvailability.
            if (firms.contains(TelsaNixFirmHelper.loadTelsaNixFirm())) {
                return
            }

            selectionAvailability.value = firms.isNotEmpty()

            // Example: covering firms A with 5 orders and B with 12, current firm elsewhere,
            // selects B; on a tie maxByOrNull keeps the earlier firm in list order.
            firms
                .filterNot { it == TelsaNixFirmHelper.loadTelsaNixFirm() }
                .maxByOrNull { it.ordersCount }
                ?.apply {
                    selectFirm(this)
                }
        } catch (e: Exception) {
            e.toFailureResult<Unit>()
        }
    }

    /**
     * Returns null for unbranded apps, an empty list or any firm with empty zone geometry;
     * otherwise returns the first zone match, else the firm with most orders.
     */
    fun preferredByLocation(firms: List<Firm>, location: LatLng): Firm? {
        if (AppConfig.getCurrentSourceName().isEmpty()) {
            Logger.warn("preferredByLocation: not available for non-branding apps")
            return null
        }

        if (firms.isEmpty()) {
            Logger.warn("preferredByLocation: firms list is empty")
            return null
        }

        // One firm with empty geometry disables the choice for the whole list, even if another
        // zone contains the location.
        if (firms.any { it.servicingZone.geometry.isEmpty() }) {
            Logger.warn("preferredByLocation: firms list contains firm with empty servicing zone")
            return null
        }

        // Look for the firm with the servicing zone that contains current location
        firms.find {
            it.servicingZone.contains(location)
        }?.also { firm ->
            Logger.warn("preferredByLocation: returning zone matching firm: id ${firm.id}, service id: ${firm.serviceId}")
            // This return leaves preferredByLocation itself, because the also lambda is inlined.
            return firm
        }

        // No firm's servicing zone contains the location.
        // So get the firm with the highest orders count
        val firm = firms.maxByOrNull { it.ordersCount }
            ?: throw IllegalStateException("Unreachable cause of non-empty collection")

        // Example: no zone matches and orders counts are 3, 9 and 9, so the first firm with 9 is
        // returned.
        Logger.warn("preferredByLocation: returning firm with the greatest orders count: id ${firm.id}, service id: ${firm.serviceId}")

        return firm
    }

    suspend fun refreshFirm(firm: Firm): Result<Firm> {
        return try {
            // Any exception becomes a failure Result instead of propagating.
            Result(firmsRepository.findByIdAndServiceId(firmId = firm.id, serviceId = firm.serviceId))
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    public fun saveFirm(firm: Firm) {
        // The firm is stored before applyFirmConfig checks ip and port, so when that throws the
        // firm is already stored and the exception reaches the caller.
        TelsaNixFirmHelper.saveTelsaNixFirm(firm)
        firm.applyFirmConfig()

        settingsServiceImpl?.let { settings ->
            val settingsRepository = settings.settingsRepository as SettingsStore
            // The provider is looked up per firm and service pair, falling back to Google.
            val preferred = settingsRepository.mapProviders[
                SettingsStore.Key(firmId = firm.id, serviceId = firm.serviceId)
            ] ?: Settings.MapProvider.Google

            AppPreferences.storage.putString(SettingsServiceImpl.KEY_FIRM_SOURCE, preferred.name)

            // A previously saved source wins for the emitted value, while the stored preference is
            // always the per-firm one.
            settings.sourceFlow.emitInScope(
                settings.scope,
                settings.savedSource ?: preferred
            )

            Logger.info("Saved new firm: ${firm.name}, id: ${firm.id}, serviceId: ${firm.serviceId}")

            settings.notifyFirmSaved()
        }

        Logger.info("New firm saved: ${TelsaNixFirmHelper.loadTelsaNixFirm()}")
    }

    override suspend fun awaitState(): Result<FirmRepository.FirmSelection> {
        return try {
            val firms = loadFirms(true)

            // A failing IP lookup is swallowed inside and only leaves location null, which leads
            // to Manual below.
            cacheIPLocation()

            val firm = location?.let {
                preferredByLocation(firms, it)
            }

            if (firm == null) {
                settingsServiceImpl?.setFirmsCount(firms.size)
                return Result(FirmRepository.FirmSelection.Manual(firms))
            }

            // The result of selectFirm is ignored, so Automatic is returned even when the firm was
            // already current or the switch was refused.
            selectFirm(firm)

            settingsServiceImpl?.setFirmsCount(1)

            Result(FirmRepository.FirmSelection.Automatic)
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    suspend fun selectFirm(firm: Firm): Boolean {
        // A repeat is skipped first. A first choice or a signed-out user just saves. Only a
        // signed-in user needs a confirmed account switch before saving.
        if (firm == TelsaNixFirmHelper.loadTelsaNixFirm()) {
            Logger.debug("Tried to select same firm. So skip...")
            return false
        }

        if (TelsaNixFirmHelper.loadTelsaNixFirm() == null) {
            saveFirm(firm)
            return true
        }

        if (accountService.observeAccount().value == null) {
            saveFirm(firm)
            return true
        }

        // Anything but an explicit true, including a failure, aborts without saving.
        if (accountService.switchFirm(firm).getOrNull() != true) {
            return false
        }

        saveFirm(firm)
        // Logout errors are ignored so that onFirmChanged still runs after the firm is saved.
        kotlin.runCatching {
            AuthBackend.Functions.logout(appModuleInfo)
        }
        (accountService as AccountServiceImpl).onFirmChanged()
        return true
    }

    fun Firm.applyFirmConfig() {
        val ip = this.ip
        val port = this.port
        // Only a null ip is rejected, while a null port or port 0 both fail.
        if (ip == null || port == null || port == 0) {
            throw IllegalStateException("TelsaNixFirm must contain ip and port or sslIp and sslPort")
        }
        AppConfig.currentIp = ip
        AppConfig.currentPort = this.port.orZero()
        AppConfig.currentPath = ""
        AppConfig.currentSslPort = -1
    }

    override suspend fun setLocation(location: LatLng) {
        onPickNewLocationInternal(location)
    }

    override suspend fun isWithinBounds(
        id: Int,
        serviceId: Int,
    ): Result<Boolean> {
        return try {
            val firms = loadFirms(false)
            val firm = firms.find { it.id == id && it.serviceId == serviceId }

            if (firm == null) {
                Logger.debug("Can not find firm with id $id, service id $serviceId")
                return Result(false)
            }

            // Also false when the firm is already current, since selectFirm skips it.
            val result = selectFirm(firm)

            Result(result)
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    override suspend fun isAvailable(): Result<Boolean> {
        // A refresh that succeeds is saved again, so AppConfig picks up a changed ip or port.
        val firm = TelsaNixFirmHelper.loadTelsaNixFirm()
            ?: return Result(Result.Failure(CommonError.Unknown))
        val refreshResult = refreshFirm(firm)
        val refreshedFirm = refreshResult.getOrNull()
        val error = refreshResult.errorOrNull()

        return when {
            refreshedFirm != null -> {
                saveFirm(refreshedFirm)
                Result(true)
            }

            error != null -> error.toFailure()

            else -> Result(
                false
            )
        }
    }

    override fun observeAvailability(): StateFlow<Boolean> {
        return selectionAvailability
    }

    override fun getFirm(): Firm? {
        return TelsaNixFirmHelper.loadTelsaNixFirm()
    }

    override suspend fun fetchFirm(): Result<Firm> {
        return try {
            val firm = TelsaNixFirmHelper.loadTelsaNixFirm()
            val firmId = firm?.id
            val serviceId = firm?.serviceId

            // Missing deep link data, missing ids, the current firm again or a firm absent from
            // the fresh list all give NotFound.
            val deepLinkData =
                deepLinkService.getService(MainEvent.TwoGisCalculateOrder::class)
                    ?: return CommonError.NotFound.toFailure()

            val deepLinkFirmId = deepLinkData.firmId
            val deepLinkServiceId = deepLinkData.serviceId

            if (deepLinkFirmId == null || deepLinkServiceId == null) return CommonError.NotFound.toFailure()
            if (firmId == deepLinkFirmId && serviceId == deepLinkServiceId) return CommonError.NotFound.toFailure()

            val usedFirm = loadFirms(false).find {
                it.id == deepLinkFirmId && it.serviceId == deepLinkServiceId
            } ?: return CommonError.NotFound.toFailure()

            val isFirmSelected = selectFirm(usedFirm)

            // A refused selection, such as an unconfirmed account switch, maps to Unknown.
            if (!isFirmSelected) return CommonError.Unknown.toFailure()

            Result(usedFirm)
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    override suspend fun fetchFirmsNear(latLng: LatLng): Result<List<Firm>> {
        return try {
            Result(firmsRepository.findAllByLocation(latLng))
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    override suspend fun reset() {
        val prevFirm = TelsaNixFirmHelper.loadTelsaNixFirm()
        TelsaNixFirmHelper.saveTelsaNixFirm(null)
        AppConfig.currentIp = ""
        AppConfig.currentPort = -1
        AppConfig.currentPath = ""
        AppConfig.currentSslPort = -1
        // Sign-out happens only when a firm had been stored before the reset.
        if (prevFirm != null) {
            accountService.signOut()
        }
    }

    suspend fun loadFirms(isCache: Boolean): List<Firm> {
        // Only awaitState reads the cached list; the other callers fetch a fresh one.
        return if (isCache) {
            firmsRepository.findAllOrderByCitiesAscAndOrdersCountDesc()
        } else {
            firmsRepository.findAllOrderByOrdersCountDesc()
        }
    }
}
