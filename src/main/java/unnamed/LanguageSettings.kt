package unnamed

/**
 * Whether the in-app language override is on; [LocalizedContextWrapper] reads it when wrapping.
 */
object LanguageSettings {
    @JvmField
    var enabled: Boolean = false
}
