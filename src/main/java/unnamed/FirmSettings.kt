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
) : Settings, Settings.GooglePay, Settings.Currency {

    companion object {
        /** The app's firms work in Russia: +7 accounts and phone masks, a Russian geocoder and strings. */
        const val DEFAULT_CURRENCY = "RUB"

        val DEFAULT = FirmSettings()
    }
}
