package com.calrarex.domain.settings

/**
 * Settings the app takes from the selected firm.
 */
interface Settings {

    /**
     * The map each firm shows, from the firm list's "mapMobile" name.
     */
    enum class MapProvider { Yandex, Mapbox, Google, GoogleHybrid, OSM, TwoGIS }
}
