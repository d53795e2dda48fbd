package unnamed

/**
 * An event the order card reacts to; [OrderViewRefreshCoroutine] refreshes the increased-cost tip on each.
 */
interface OrderViewEvent
