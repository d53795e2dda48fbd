package unnamed

/**
 * One tag a [FilterPanel] lists.
 */
interface TagItem
