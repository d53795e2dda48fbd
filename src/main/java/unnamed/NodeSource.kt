/*
 * Groups four services behind one interface. The companion's empty instance can fill the slot but
 * throws on any property read.
 */
package unnamed

interface NodeSource {
    val state: SettingsService
    val session: AppModuleInfo
    val location: DriversService
    val tariff: OptionsView

    companion object {
        /**
         * Each getter calls error, so any read fails with IllegalStateException "empty" rather
         * than returning a default.
         */
        val EmptyNodeSource = object : NodeSource {
            override val state: SettingsService
                get() = error("empty")
            override val session: AppModuleInfo
                get() = error("empty")
            override val location: DriversService
                get() = error("empty")
            override val tariff: OptionsView
                get() = error("empty")

        }
    }
}
