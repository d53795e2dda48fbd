package unnamed

// Suspend block of DriversServiceImpl.removePosition: removes the position with the given id.
val removePosition: suspend (Int) -> Any? = { positionId ->
    DriversRemote.instance.removePosition(positionId)
}
