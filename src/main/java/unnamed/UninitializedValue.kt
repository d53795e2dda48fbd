package unnamed

/**
 * Marks a [LazyValue] whose initializer has not run yet; no computed value is ever this object.
 */
internal object UninitializedValue
