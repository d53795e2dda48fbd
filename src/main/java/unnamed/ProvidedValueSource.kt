package unnamed

/**
 * A value the composition hands down to its content through [LocalProvidedValueSource].
 */
interface ProvidedValueSource
