package unnamed

/**
 * Pairs a selection handle with its position as an Offset.
 */
data class SelectionHandleInfo(
    val handle: Handle,
    val position: Offset
)
