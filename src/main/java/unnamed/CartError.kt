package unnamed

/**
 * Why a [CartDataSource] could not load a cart, as handed to its onError callback.
 */
interface CartError
