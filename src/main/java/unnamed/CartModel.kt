package unnamed

/**
 * A cart as a [CartDataSource] loads and updates it.
 */
interface CartModel
