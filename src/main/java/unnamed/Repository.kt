package unnamed

/**
 * Marks a data source that screens read through a view model (settings, order payment).
 */
interface Repository
