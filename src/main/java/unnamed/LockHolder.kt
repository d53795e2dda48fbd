package unnamed

/** A lock object shared by the users of [SelectionStates]. */
class LockHolder
