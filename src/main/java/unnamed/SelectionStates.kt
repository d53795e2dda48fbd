/*
 * Shared constants for four selection states, each named by its own string, plus one shared lock
 * holder.
 */
package unnamed

object SelectionStates {
    val NOT_SELECTED = SelectionState("NOT_SELECTED")
    val ALREADY_SELECTED = SelectionState("ALREADY_SELECTED")
    val UNDECIDED = SelectionState("UNDECIDED")
    val RESUMED = SelectionState("RESUMED")

    val lockHolder = LockHolder()
}
