/*
 * Pairs a value with a success flag; ValueHolderImpl returns both as given.
 */
package unnamed

interface ValueHolder : ValueState<Any> {
    val isSuccess: Boolean

    class ValueHolderImpl(override val value: Any, private val success: Boolean) : ValueHolder {
        override val isSuccess: Boolean get() = success
    }
}
