package unnamed

/**
 * Holds the [ContentScope] that content is composed with.
 */
class ScopeHolder(val scope: ContentScope)
