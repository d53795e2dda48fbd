package unnamed

/**
 * call returns Any?, so callers must cast the result themselves.
 */
internal interface NamedCallable<in R> {

    /**
     * A human-readable name for the callable.
     */
    val name: String

    /**
     * Invokes the callable.
     */
    public fun call(): Any?
}
