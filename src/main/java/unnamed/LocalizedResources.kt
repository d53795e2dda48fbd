package unnamed

/**
 * Marks a context's Resources that already serve localized values, so [LocalizedContextWrapper]
 * leaves such a context as it is.
 */
interface LocalizedResources
