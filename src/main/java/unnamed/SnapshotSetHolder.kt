/*
 * Holds a mutable, insertion-ordered set of arbitrary items.
 */
package unnamed

class SnapshotSetHolder {
    val items = LinkedHashSet<Any>()
}
