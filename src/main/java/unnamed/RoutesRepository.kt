package unnamed

/**
 * The store of routes that [RoutesRepositoryImpl] keeps.
 */
interface RoutesRepository
