package unnamed

/**
 * An operation on two Ints, held as the function that computes it.
 */
open class BinaryOperation(val method: (Int, Int) -> Int)
