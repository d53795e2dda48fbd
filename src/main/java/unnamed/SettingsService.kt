package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Settings that follow the selected firm.
 */
interface SettingsService : UserPreferences {

    /**
     * The selected firm's dispatcher phone; emits again when another firm is selected.
     */
    fun dispatcherPhone(): Flow<String>

    /** The selected firm's director's e-mail, which the help request form writes to; empty until known. */
    fun directorEmail(): StateFlow<String>

    /** The selected firm's currency; the default one until the firm's settings are loaded. */
    val balance: StateFlow<Settings.Currency>

    /** The ways of getting a password the selected firm offers. */
    fun passwordMethods(): StateFlow<List<Settings.PasswordMethod>>

    /** The sign-in ways the selected firm offers. */
    fun loginOptions(): StateFlow<Settings.LoginOptions>

    /** The map the main screen shows: the user's choice, else the selected firm's. */
    fun mapType(): StateFlow<Settings.MapProvider>

    /** The map type the user chose; it is shown from now on, over the firm's own. */
    fun selectMapType(type: Settings.MapProvider)

    /** Whether a car class without a calculated price may be ordered. */
    fun orderCreationPolicy(): StateFlow<Settings.OrderCreationPolicy>

    /** The selected firm's price regulator. */
    val priceChangeSettings: StateFlow<Settings.PriceChangeSettings>

    /** The selected firm's discount on calculated prices. */
    fun discountSettings(): StateFlow<Settings.Discount>

    /** How far ahead the selected firm takes orders. */
    fun timeSettings(): StateFlow<Settings.TimeSettings>

    /** What the selected firm's service sends. */
    fun serviceType(): StateFlow<Settings.ServiceType>

    /** The selected firm's reasons for cancelling an order. */
    val cancelReasons: StateFlow<List<String>>

    fun maxOrdersCount(): StateFlow<Int>

    /** How many points a route may have: the stops editor offers no more. */
    fun maxPointsCount(): StateFlow<Int>

    fun freeAwaitTimeSeconds(): StateFlow<Int>

    fun taximeterAvailability(): StateFlow<Boolean>

    fun addPriceAvailability(): StateFlow<Boolean>

    fun orderEditingAvailability(): StateFlow<Boolean>

    /** Whether the selected firm lets a client drop the driver of an order for another. */
    fun getSearchNewDriverEnabled(): StateFlow<Boolean>

    /** Whether the client's location is sent to the drivers of their orders. */
    val isLocationSharingEnabled: MutableStateFlow<Boolean>

    /** Where a map opens while the device's location is not known: the location the user picked last, else none. */
    fun defaultLocation(): StateFlow<LatLng>
}
