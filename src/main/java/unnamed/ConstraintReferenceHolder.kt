/*
 * Pairs an identifier with one reference list shared by its start and end anchors.
 */
package unnamed

import java.util.ArrayList

class ConstraintReferenceHolder(val identifier: Any) {
    val references: ArrayList<Any> = ArrayList()
    val startAnchor = ConstraintAnchor(references, identifier, 0)
    val endAnchor = ConstraintAnchor(references, identifier, 1)
}
