package unnamed

interface SuspendInputHandler {
    /**
     * May suspend; implementers receive the scope and the layout coordinates.
     */
    suspend fun processInput(
        scope: az3,
        layoutCoords: jd2
    )
}
