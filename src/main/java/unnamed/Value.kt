package unnamed

/**
 * A single held value, such as a [LongValue].
 */
interface Value
