package unnamed

/**
 * Process-wide mutable holder of the current ConfigValue, starting at its initial defaults.
 */
object SharedConfig {
    var config: ConfigValue = ConfigValue.Defaults.initial
}
