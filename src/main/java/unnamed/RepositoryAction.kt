package unnamed

/**
 * Marks an action a [Repository] accepts (e.g. OrderPaymentRepository.OrderAction).
 */
interface RepositoryAction
