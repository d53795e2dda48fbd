package unnamed

/**
 * Where [ProviderRegistry] takes its provider from; [Default] until another is assigned.
 */
sealed interface ProviderSource {
    /** The provider used when none was assigned. */
    object Default : ProviderSource
}
