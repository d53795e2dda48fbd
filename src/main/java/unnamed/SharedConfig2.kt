package unnamed

/**
 * Process-wide mutable value that starts as ConfigValue.Defaults.initial and is exposed as a plain static field.
 */
object SharedConfig2 {
    @JvmField
    var config: ConfigValue = ConfigValue.Defaults.initial
}
