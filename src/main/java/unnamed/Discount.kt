package unnamed

/**
 * An icon the older map views draw for the user's location; [DefaultProvider] is the map's own
 * location dot.
 */
interface Discount
