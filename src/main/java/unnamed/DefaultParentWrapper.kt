/*
 * Child node built with the given parent, adding nothing of its own.
 */
package unnamed

class DefaultParentWrapper(defaultParent: ParentNode) : ChildNode(defaultParent)
