package unnamed

/**
 * An edge of a constrained layout element that other elements can be anchored to.
 */
interface ConstrainEdge
