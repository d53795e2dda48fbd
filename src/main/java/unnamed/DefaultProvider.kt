/*
 * A singleton implementation of Discount that adds no members of its own.
 */
package unnamed

object DefaultProvider : Discount
