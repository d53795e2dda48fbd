package unnamed

/**
 * An entry handed to the layout defaults callback of [LazyDefaults]; [NullInitializer] gives no callback.
 */
interface LayoutEntry
