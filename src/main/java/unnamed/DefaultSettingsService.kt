/*
 * Answers every settings query with a fixed firm default, except the map type, which is the only
 * value here that can change. A function that builds a MutableStateFlow makes a new flow on each
 * call, so two callers get separate flows that both stay at the default. A property holds one flow
 * for the object's lifetime. User preferences come from a UserPreferencesImpl made for each
 * instance.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlin.time.Duration.Companion.minutes

/**
 * The settings a view holds before it is given the app's own: no firm selected, so the firm
 * defaults ([FirmSettings.DEFAULT]) and the default map.
 */
class DefaultSettingsService : SettingsService, UserPreferences by UserPreferencesImpl() {
    /**
     * Starts at Google. selectMapType writes it and mapType returns this same flow, so collectors
     * see the new provider.
     */
    private val mapType = MutableStateFlow(Settings.MapProvider.Google)

    /**
     * Emits one value and completes, unlike the state flows here, which never complete.
     */
    override fun dispatcherPhone(): Flow<String> = flowOf("")

    override fun directorEmail(): StateFlow<String> = MutableStateFlow(FirmSettings.DEFAULT.directorEmail)

    /**
     * The firm defaults object itself is the currency value, so it serves as a Settings.Currency.
     */
    override val balance: StateFlow<Settings.Currency> = MutableStateFlow(FirmSettings.DEFAULT)

    override fun passwordMethods(): StateFlow<List<Settings.PasswordMethod>> = MutableStateFlow(FirmSettings.DEFAULT.passwordMethods)

    override fun loginOptions(): StateFlow<Settings.LoginOptions> = MutableStateFlow(FirmSettings.DEFAULT.loginOptions)

    override fun mapType(): StateFlow<Settings.MapProvider> = mapType

    override fun selectMapType(type: Settings.MapProvider) {
        mapType.value = type
    }

    override fun orderCreationPolicy(): StateFlow<Settings.OrderCreationPolicy> = MutableStateFlow(FirmSettings.DEFAULT.orderCreationPolicy)

    override val priceChangeSettings: StateFlow<Settings.PriceChangeSettings> = MutableStateFlow(FirmSettings.DEFAULT.priceChangeSettings)

    override fun discountSettings(): StateFlow<Settings.Discount> = MutableStateFlow(FirmSettings.DEFAULT.discount)

    /**
     * Turns the minute count into a Duration, so a preOrderPeriodMinutes of 30 gives 30.minutes.
     */
    override fun timeSettings(): StateFlow<Settings.TimeSettings> =
        MutableStateFlow(Settings.TimeSettings(FirmSettings.DEFAULT.preOrderPeriodMinutes.minutes))

    override fun serviceType(): StateFlow<Settings.ServiceType> = MutableStateFlow(FirmSettings.DEFAULT.serviceType)

    override val cancelReasons: StateFlow<List<String>> = MutableStateFlow(FirmSettings.DEFAULT.cancelReasons)

    override fun maxOrdersCount(): StateFlow<Int> = MutableStateFlow(FirmSettings.DEFAULT.maxOrdersCount)

    override fun maxPointsCount(): StateFlow<Int> = MutableStateFlow(FirmSettings.DEFAULT.maxPointsCount)

    override fun freeAwaitTimeSeconds(): StateFlow<Int> = MutableStateFlow(FirmSettings.DEFAULT.freeAwaitTimeSeconds)

    override fun taximeterAvailability(): StateFlow<Boolean> = MutableStateFlow(FirmSettings.DEFAULT.taximeterAvailable)

    override fun addPriceAvailability(): StateFlow<Boolean> = MutableStateFlow(FirmSettings.DEFAULT.addPriceAvailable)

    override fun orderEditingAvailability(): StateFlow<Boolean> = MutableStateFlow(FirmSettings.DEFAULT.orderEditingAvailable)

    override fun getSearchNewDriverEnabled(): StateFlow<Boolean> = MutableStateFlow(FirmSettings.DEFAULT.searchNewDriverEnabled)

    /**
     * With no declared type this is a MutableStateFlow, so code holding this class can set it. It
     * starts false.
     */
    override val isLocationSharingEnabled = MutableStateFlow(false)

    override fun defaultLocation(): StateFlow<LatLng> = MutableStateFlow(LatLng.NONE)
}
