package unnamed

/** A configuration value held by [SharedConfig]; [Defaults.initial] is the one it starts with. */
class ConfigValue {
    object Defaults {
        val initial = ConfigValue()
    }
}
