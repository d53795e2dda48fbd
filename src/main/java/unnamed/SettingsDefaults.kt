/*
 * Supplies a SettingsService whose members all report fixed starting values: settings objects at
 * their Default or a chosen member, flags at false, texts empty, counts zero, lists empty, a
 * LatLng of NONE, a null holder and a flow that emits nothing. Since each read returns a new flow
 * instance, nothing set or emitted through one read reaches any other read or collector.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

// Every getter creates a new flow holding a fixed default value
class SettingsDefaults : SettingsService {

    // Settings default implementations
    override val appearanceSettings: StateFlow<Settings.Appearance>
        get() = MutableStateFlow(Settings.Appearance.Default)

    /**
     * Like appearanceSettings, each read builds a fresh flow from the type's Default value, so two
     * reads are never the same object.
     */
    override val behaviorSettings: StateFlow<Settings.Behavior>
        get() = MutableStateFlow(Settings.Behavior.Default)

    override val navigationSettings: StateFlow<Settings.Navigation>
        get() = MutableStateFlow(Settings.Navigation.Default)

    override val bookingSettings: StateFlow<Settings.Booking>
        get() = MutableStateFlow(Settings.Booking.Default)

    override val notificationSettings: StateFlow<Settings.Notifications>
        get() = MutableStateFlow(Settings.Notifications.Default)

    override val priceChangeSettings: StateFlow<Settings.PriceChangeSettings>
        get() = MutableStateFlow(Settings.PriceChangeSettings.Default)

    /**
     * Variant, service kind and permission start at the chosen members Standard, Taxi and Allowed
     * rather than at a Default.
     */
    override val defaultVariant: StateFlow<Settings.Variant>
        get() = MutableStateFlow(Settings.Variant.Standard)

    override val taxiSetting: StateFlow<Settings.ServiceKind>
        get() = MutableStateFlow(Settings.ServiceKind.Taxi)

    override val allowedSetting: StateFlow<Settings.Permission>
        get() = MutableStateFlow(Settings.Permission.Allowed)

    // Boolean StateFlow defaults (false)
    override val falseFlag: StateFlow<Boolean> get() = MutableStateFlow(false)
    /**
     * All nine read-only boolean flows start at false, and none of them is referenced anywhere
     * else after it is returned.
     */
    override val falseFlag2: StateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagC: StateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagD: StateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagE: StateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagF: StateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagG: StateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagH: StateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagK: StateFlow<Boolean> get() = MutableStateFlow(false)

    // Mutable boolean flags
    override val falseFlagState: MutableStateFlow<Boolean> get() = MutableStateFlow(false)
    /**
     * These are typed as MutableStateFlow, but a value set on one read is not seen by the next
     * read, which gets a new flow at false.
     */
    override val flagStateA: MutableStateFlow<Boolean> get() = MutableStateFlow(false)
    override val flagStateB: MutableStateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagI: MutableStateFlow<Boolean> get() = MutableStateFlow(false)
    override val falseFlagJ: MutableStateFlow<Boolean> get() = MutableStateFlow(false)

    // String StateFlow defaults (empty string)
    override val emptyText: StateFlow<String> get() = MutableStateFlow("")
    /**
     * textValue starts empty, just like the emptyText flows around it.
     */
    override val textValue: StateFlow<String> get() = MutableStateFlow("")
    override val emptyTextB: StateFlow<String> get() = MutableStateFlow("")
    override val emptyTextC: StateFlow<String> get() = MutableStateFlow("")
    override val emptyTextD: StateFlow<String> get() = MutableStateFlow("")
    override val emptyTextE: StateFlow<String> get() = MutableStateFlow("")
    override val emptyTextF: StateFlow<String> get() = MutableStateFlow("")
    override val emptyTextG: StateFlow<String> get() = MutableStateFlow("")
    override val emptyTextH: StateFlow<String> get() = MutableStateFlow("")
    override val emptyTextI: StateFlow<String> get() = MutableStateFlow("")

    // Integer StateFlow defaults (zero)
    override val zeroCount: StateFlow<Int> get() = MutableStateFlow(0)
    /**
     * Each count flow starts at zero on every read.
     */
    override val zeroCountB: StateFlow<Int> get() = MutableStateFlow(0)
    override val zeroCountC: StateFlow<Int> get() = MutableStateFlow(0)
    override val zeroCountD: StateFlow<Int> get() = MutableStateFlow(0)

    // List StateFlow defaults (empty list)
    override val emptyList: StateFlow<List<Any>> get() = MutableStateFlow(emptyList<Any>())
    /**
     * Each list flow starts with an empty read-only list.
     */
    override val emptyListB: StateFlow<List<Any>> get() = MutableStateFlow(emptyList<Any>())
    override val emptyListC: StateFlow<List<Any>> get() = MutableStateFlow(emptyList<Any>())

    // Special types
    override val defaultLatLng: StateFlow<LatLng> get() = MutableStateFlow(LatLng.NONE)
    /**
     * Starts at null and accepts any value, but as with the other mutable flows, each read starts
     * over at null.
     */
    override val nullFlag: MutableStateFlow<Any?> get() = MutableStateFlow(null)
    /**
     * flowOf() with no arguments completes at once without emitting, so its collectors return
     * immediately.
     */
    override val emptyFlow: Flow<Unit> get() = flowOf()
}
