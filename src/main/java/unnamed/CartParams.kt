package unnamed

/**
 * The parameters a [CartDataSource] loads a cart with.
 */
interface CartParams
