package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.minutes

/**
 * Settings of the selected firm: its map, the number of firms the user can choose from, and the
 * location the user picked on the map. The map of the last selected firm and the picked location
 * are kept in [AppPreferences] and read back at construction.
 */
class SettingsServiceImpl(
    val settingsRepository: SettingsRepository,
) : BaseService(), SettingsService, UserPreferences by UserPreferencesImpl() {

    /** The location the user picked last; stored by [applyPickedLocation]. */
    @Volatile
    var pickedLocation: LatLng? = loadPickedLocation()

    /**
     * The map the user chose in the app; when set it wins over the selected firm's own map.
     */
    @Volatile
    var savedSource: Settings.MapProvider? = null

    /** The map to show: the user's choice, else the selected firm's. */
    val sourceFlow = MutableStateFlow(loadFirmSource())

    private val firmsCount = MutableStateFlow(0)

    private val firm = MutableStateFlow(TelsaNixFirmHelper.loadTelsaNixFirm())

    /** How many firms the user can choose from; 1 when the firm was picked automatically. */
    val firmsCountFlow: StateFlow<Int> = firmsCount

    private val settings = MutableStateFlow(FirmSettings.DEFAULT)

    /** The selected firm's settings; [FirmSettings.DEFAULT] until its server has sent them. */
    val settingsFlow: StateFlow<Settings> = settings

    override val balance: StateFlow<Settings.Currency> = settings

    private val passwordMethods = settings.map { it.passwordMethods }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.passwordMethods)

    private val loginOptions = settings.map { it.loginOptions }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.loginOptions)

    override fun passwordMethods(): StateFlow<List<Settings.PasswordMethod>> = passwordMethods

    override fun loginOptions(): StateFlow<Settings.LoginOptions> = loginOptions

    private val orderCreationPolicy = settings.map { it.orderCreationPolicy }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.orderCreationPolicy)

    override fun mapType(): StateFlow<Settings.MapProvider> = sourceFlow

    override fun selectMapType(type: Settings.MapProvider) {
        savedSource = type
        sourceFlow.value = type
    }

    override fun orderCreationPolicy(): StateFlow<Settings.OrderCreationPolicy> = orderCreationPolicy

    override val priceChangeSettings: StateFlow<Settings.PriceChangeSettings> = settings.map { it.priceChangeSettings }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.priceChangeSettings)

    private val timeSettings = settings.map { Settings.TimeSettings(it.preOrderPeriodMinutes.minutes) }
        .stateIn(scope, SharingStarted.Eagerly, Settings.TimeSettings(FirmSettings.DEFAULT.preOrderPeriodMinutes.minutes))

    override fun timeSettings(): StateFlow<Settings.TimeSettings> = timeSettings

    private val serviceType = settings.map { it.serviceType }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.serviceType)

    override fun serviceType(): StateFlow<Settings.ServiceType> = serviceType

    override val cancelReasons: StateFlow<List<String>> = settings.map { it.cancelReasons }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.cancelReasons)

    private val maxOrdersCount = settings.map { it.maxOrdersCount }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.maxOrdersCount)

    override fun maxOrdersCount(): StateFlow<Int> = maxOrdersCount

    private val maxPointsCount = settings.map { it.maxPointsCount }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.maxPointsCount)

    override fun maxPointsCount(): StateFlow<Int> = maxPointsCount

    private val freeAwaitTimeSeconds = settings.map { it.freeAwaitTimeSeconds }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.freeAwaitTimeSeconds)

    override fun freeAwaitTimeSeconds(): StateFlow<Int> = freeAwaitTimeSeconds

    private val taximeterAvailability = settings.map { it.taximeterAvailable }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.taximeterAvailable)

    override fun taximeterAvailability(): StateFlow<Boolean> = taximeterAvailability

    private val addPriceAvailability = settings.map { it.addPriceAvailable }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.addPriceAvailable)

    override fun addPriceAvailability(): StateFlow<Boolean> = addPriceAvailability

    private val searchNewDriverEnabled = settings.map { it.searchNewDriverEnabled }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.searchNewDriverEnabled)

    override fun getSearchNewDriverEnabled(): StateFlow<Boolean> = searchNewDriverEnabled

    private val orderEditingAvailability = settings.map { it.orderEditingAvailable }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.orderEditingAvailable)

    override fun orderEditingAvailability(): StateFlow<Boolean> = orderEditingAvailability

    private val discount = settings.map { it.discount }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.discount)

    override fun discountSettings(): StateFlow<Settings.Discount> = discount

    /** The firm's price calculation settings (see [FirmSettings]). */
    val destinationRequired: StateFlow<Boolean> = settings.map { it.destinationRequired }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.destinationRequired)
    val calculateWithoutDestination: StateFlow<Boolean> = settings.map { it.calculateWithoutDestination }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.calculateWithoutDestination)
    val anyFixedPriceEnabled: StateFlow<Boolean> = settings.map { it.anyFixedPriceEnabled }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.anyFixedPriceEnabled)

    /** The route services asked for the route's travel times with its price; none unless set. */
    val routeTimeProviders = MutableStateFlow<List<RouteProvider>>(emptyList())

    /** Whether a new route drops the calculated prices kept for the last ones; off unless set. */
    val clearCacheOnChange = MutableStateFlow(false)

    /** The device's id, sent with a price calculation. */
    val clientId: String get() = AndroidIdProvider.getAndroidId().orEmpty()

    /** Off until the client turns it on on the order's card. */
    override val isLocationSharingEnabled = MutableStateFlow(false)

    override fun defaultLocation(): StateFlow<LatLng> = MutableStateFlow(pickedLocation ?: LatLng.NONE)
    private val directorEmail = settings.map { it.directorEmail }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.directorEmail)

    override fun directorEmail(): StateFlow<String> = directorEmail

    /** The country code of the firm's phone numbers, "+7" unless its settings say otherwise. */
    val countryCode: StateFlow<String> = settings.map { it.countryCode }
        .stateIn(scope, SharingStarted.Eagerly, FirmSettings.DEFAULT.countryCode)

    /** true each time a selected firm's settings have come from its server; the last one is replayed. */
    val settingsLoaded = MutableSharedFlow<Boolean>(replay = 1)

    init {
        // Each selected firm, the one kept from the last run included, has its settings read
        // from its server; a new selection drops the load still running for the last one.
        scope.launch {
            firm.collectLatest { selected ->
                settings.value = FirmSettings.DEFAULT
                if (selected != null) {
                    settings.value = loadSettings(selected)
                    settingsLoaded.emit(true)
                }
            }
        }
    }

    fun setFirmsCount(count: Int) {
        firmsCount.value = count
    }

    /**
     * The selected firm was saved: settings that follow the firm are read from it again.
     */
    fun notifyFirmSaved() {
        firm.value = TelsaNixFirmHelper.loadTelsaNixFirm()
    }

    /**
     * Keeps [pickedLocation] for the next start.
     */
    suspend fun applyPickedLocation() {
        val location = pickedLocation ?: return
        AppPreferences.storage.putString(KEY_PICKED_LOCATION, Json.encodeToString(LatLng.serializer(), location))
    }

    override fun dispatcherPhone(): Flow<String> =
        firm.mapNotNull { it?.phone?.takeIf(String::isNotEmpty) }.distinctUntilChanged()

    /** Asks the firm's server for its settings until it answers. */
    private suspend fun loadSettings(firm: Firm): FirmSettings {
        while (true) {
            try {
                return ApiClient.instance.post(
                    ApiUrls.url("services/get/settings"),
                    mapOf("id_firm" to firm.id, "service" to firm.serviceId),
                )
            } catch (e: Exception) {
                Logger.warn("Firm settings not loaded, retrying: $e")
                delay(SETTINGS_RETRY_MILLIS)
            }
        }
    }

    private fun loadFirmSource(): Settings.MapProvider {
        val name = AppPreferences.storage.getString(KEY_FIRM_SOURCE)
        return Settings.MapProvider.entries.find { it.name == name } ?: Settings.MapProvider.Google
    }

    private fun loadPickedLocation(): LatLng? =
        AppPreferences.storage.getString(KEY_PICKED_LOCATION)
            ?.takeIf { it.isNotEmpty() }
            ?.let { runCatching { Json.decodeFromString(LatLng.serializer(), it) }.getOrNull() }

    companion object {
        /** Written by FirmsServiceImpl.saveFirm: the map of the selected firm. */
        const val KEY_FIRM_SOURCE = "SettingsServiceImpl::preferredFirmMap"
        private const val KEY_PICKED_LOCATION = "SettingsServiceImpl::pickedLocation"
        private const val SETTINGS_RETRY_MILLIS = 5000L
    }
}
