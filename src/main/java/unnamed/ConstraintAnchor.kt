package unnamed

/**
 * One anchor of a constrained reference: its start ([index] 0) or its end ([index] 1). The anchors
 * of one reference share its [references] list (see [ConstraintReferenceHolder]).
 */
class ConstraintAnchor(val references: ArrayList<Any>, val id: Any, val index: Int)
