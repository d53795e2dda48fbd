package unnamed

/**
 * A node that [ChildNode]s hang under.
 */
interface ParentNode
