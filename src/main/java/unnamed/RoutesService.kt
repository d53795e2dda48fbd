package unnamed

/**
 * The routes service [CurrentOrdersRepository] takes; [RoutesRepositoryImpl] is one.
 */
interface RoutesService
