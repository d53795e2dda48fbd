package unnamed

/** The order a [StateHolder2] holds. */
interface OrderInfo
