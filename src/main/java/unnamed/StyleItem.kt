package unnamed

/**
 * One item of a [ButtonStyle]'s item list.
 */
interface StyleItem
