/*
 * Declares a single read-only count that implementers must supply.
 */
package unnamed

interface ItemCounter {
    abstract val count: Int
}
