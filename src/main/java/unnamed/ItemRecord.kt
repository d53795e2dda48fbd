package unnamed

/**
 * One item of a list that item filters (such as [AlwaysTrue]) accept or drop.
 */
interface ItemRecord
