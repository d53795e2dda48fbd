package unnamed

/**
 * A node under its [parent] (e.g. [DefaultParentWrapper], which passes a default parent).
 */
open class ChildNode(val parent: ParentNode)
