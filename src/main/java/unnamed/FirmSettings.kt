package unnamed

import com.calrarex.domain.settings.Settings
import kotlinx.serialization.Serializable

/**
 * The selected firm's settings as its server sends them (services/get/settings). [DEFAULT] stands
 * until they are loaded, and while no firm is selected: no Google Pay, prices in rubles.
 */
@Serializable
data class FirmSettings(
    override val merchantId: String = "",
    override val gateway: String = "",
    override val cardNetworks: List<String> = emptyList(),
    override val currencyCode: String = DEFAULT_CURRENCY,
    /** The ways of getting a password the firm offers; SMS and call unless it says otherwise. */
    val passwordMethods: List<Settings.PasswordMethod> = listOf(Settings.PasswordMethod.Sms, Settings.PasswordMethod.Call),
    /** Sign-in by phone number only, unless the firm has messenger bots. */
    val loginOptions: Settings.LoginOptions = Settings.LoginOptions.PHONE_ONLY,
    /** The country code of the firm's phone numbers; the default phone mask is the one it starts. */
    val countryCode: String = DEFAULT_COUNTRY_CODE,
    /** Whether a car class without a calculated price may be ordered; it may unless the firm says otherwise. */
    val orderCreationPolicy: Settings.OrderCreationPolicy = Settings.OrderCreationPolicy.Allowed,
    /** The price regulator; off unless the firm turns it on. */
    val priceChangeSettings: Settings.PriceChangeSettings = Settings.PriceChangeSettings.Default,
    /** How many minutes ahead an order may be made; none unless the firm takes pre-orders. */
    val preOrderPeriodMinutes: Int = 0,
    val serviceType: Settings.ServiceType = Settings.ServiceType.Taxi,
    /** The reasons a client picks from when cancelling an order; none unless the firm lists them. */
    val cancelReasons: List<String> = emptyList(),
    /** How many orders a client may have at once. */
    val maxOrdersCount: Int = 1,
    /** How many points (the pickup, the stops, the destination) a route may have; no stops unless the firm allows them. */
    val maxPointsCount: Int = 2,
    /** How long the driver waits at the pickup point for free, in seconds. */
    val freeAwaitTimeSeconds: Int = 0,
    /** Whether a running order may be switched to the taximeter, added to in price, and have its points changed. */
    val taximeterAvailable: Boolean = false,
    val addPriceAvailable: Boolean = false,
    val orderEditingAvailable: Boolean = false,
    /** Whether the client may drop the driver on the way for another; not unless the firm lets it. */
    val searchNewDriverEnabled: Boolean = false,
    /** Where the help request form sends letters to the director; none unless the firm gives one. */
    val directorEmail: String = "",
    /** Prices are calculated only for a route with a destination, unless the firm says otherwise; a destination isn't required. */
    val destinationRequired: Boolean = false,
    val calculateWithoutDestination: Boolean = false,
    /** Whether a taximeter price is shown as one the client may fix. */
    val anyFixedPriceEnabled: Boolean = false,
    val discount: Settings.Discount = Settings.Discount.UNDEFINED,
) : Settings, Settings.GooglePay, Settings.Currency {

    companion object {
        /** The app's firms work in Russia: +7 accounts and phone masks, a Russian geocoder and strings. */
        const val DEFAULT_CURRENCY = "RUB"
        const val DEFAULT_COUNTRY_CODE = "+7"

        val DEFAULT = FirmSettings()
    }
}
