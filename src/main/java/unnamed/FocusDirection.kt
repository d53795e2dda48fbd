/*
 * Int-backed focus direction whose toString names codes 1 to 8.
 */
package unnamed

/**
 * Represents the direction of a focus search.
 */
@JvmInline
value class FocusDirection internal constructor(internal val value: Int) {

    /**
     * Any code outside 1 to 8 prints as invalid rather than failing.
     */
    override fun toString() = when (value) {
        1 -> "Next"
        2 -> "Previous"
        3 -> "Left"
        4 -> "Right"
        5 -> "Up"
        6 -> "Down"
        7 -> "In"
        8 -> "Out"
        else -> "Invalid FocusDirection"
    }
}
