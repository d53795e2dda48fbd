package unnamed

/**
 * copy() returns an n14, and Factory turns an n14 back into a Copyable.
 */
interface Copyable : Cloneable {

    /**
     * Factory that creates a [Copyable] from a given source
     */
    interface Factory {
        /**
         * Creates the object for the provided [source]
         */
        operator fun invoke(source: n14): Copyable
    }

    fun copy(): n14

    fun accept(visitor: ix)
}
