package unnamed

/**
 * Something whose held state can be dropped at once.
 */
interface Clearable {
    fun clear()
}
