package unnamed

/** One named selection state; see [SelectionStates] for the ones in use. */
class SelectionState(val name: String) {
    override fun toString(): String = name
}
