/*
 * BinaryOperation specialised to an Int operator taking two Int operands.
 */
package unnamed

class IntBinaryOperation(method: (Int, Int) -> Int) : BinaryOperation(method)
