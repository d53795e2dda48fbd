package unnamed

/** Text given to a [TextFormatter]. */
interface StyledText
