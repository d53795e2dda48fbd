package com.calrarex.domain.settings

/**
 * Settings the app takes from the selected firm.
 */
interface Settings {

    /**
     * The map each firm shows, from the firm list's "mapMobile" name.
     */
    enum class MapProvider { Yandex, Mapbox, Google, GoogleHybrid, OSM, TwoGIS }

    /**
     * The firm's Google Pay merchant; an empty merchant id or gateway means the firm takes no
     * Google Pay.
     */
    interface GooglePay {
        val merchantId: String
        val gateway: String
        val cardNetworks: List<String>
    }

    /** The currency the firm's prices are in, as an ISO 4217 code such as "RUB". */
    interface Currency {
        val currencyCode: String

        /** The currency's sign as prices show it, such as "₽". */
        val symbol: String
            get() = java.util.Currency.getInstance(currencyCode).getSymbol(java.util.Locale("ru", "RU"))
    }

    /** Whether a client may order a car class no price could be calculated for. */
    enum class OrderCreationPolicy { Allowed, AllowedWithWarning, DoesNotAllowed }

    /** The price regulator: whether a client may add to an order's price, in steps of [priceStep] down to [priceLimit]. */
    @kotlinx.serialization.Serializable
    data class PriceChangeSettings(val isEnabled: Boolean = false, val priceStep: Double = 10.0, val priceLimit: Double = 0.0) {
        companion object {
            val Default = PriceChangeSettings()
        }
    }

    /** A discount of [amount] for clients whose category (counted from 1) is one of [categories]. */
    @kotlinx.serialization.Serializable
    data class Discount(val amount: Double = 0.0, val categories: List<Int> = emptyList()) {
        companion object {
            val UNDEFINED = Discount()
        }
    }

    /** How far ahead an order may be made; zero when the firm takes no pre-orders. */
    data class TimeSettings(val preOrderPeriod: kotlin.time.Duration)

    /** What the firm's service sends: taxis, or an ambulance (no price regulator, no order for another person). */
    enum class ServiceType { Taxi, Ambulance }

    /** The ways a client can get a password to sign in; the firm offers some of them. */
    enum class PasswordMethod { Sms, Call, ExistingPass }

    /** How the last password was asked for. */
    enum class RequestType { Sms, Call, ExistingPass }

    /** Which sign-in ways the start of authorization offers besides the phone number. */
    enum class LoginOptions(val telegramEnabled: Boolean, val viberEnabled: Boolean) {
        PHONE_ONLY(false, false),
        TELEGRAM(true, false),
        VIBER(false, true),
        ALL(true, true),
    }

    /** An address searcher the firm offers ("Google", "OSM", "Parser"), tried by ascending [priority]; 0 or below is off. */
    data class AvailableSearcher(val name: String, val priority: Int)
}
