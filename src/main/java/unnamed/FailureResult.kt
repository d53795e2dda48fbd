package unnamed

/**
 * Holds the [throwable] of a failure.
 *
 * @property throwable the exception of the failure.
 */
class FailureResult(@JvmField val throwable: Throwable)
