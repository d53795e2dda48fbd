package unnamed

/**
 * One entry of a loaded cart, as a [CartDataSource] hands it to its onItems callback.
 */
interface CartEntry
