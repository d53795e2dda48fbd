/*
 * Orders layout nodes by ascending depth, so depth 1 precedes depth 3; equal depths compare hash
 * codes.
 */
package unnamed

import java.util.Comparator

internal class LayoutComparator : Comparator<LayoutNode> {
    override fun compare(a: LayoutNode, b: LayoutNode): Int {
        return if (a.depth == b.depth) {
            a.hashCode().compareTo(b.hashCode())
        } else {
            a.depth.compareTo(b.depth)
        }
    }
}
