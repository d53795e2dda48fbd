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
    }
}
