package unnamed

/**
 * A kind of activity a [FilterPanel] shows a share (a Float) for.
 */
interface ActivityType
