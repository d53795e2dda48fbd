/*
 * A constraint set whose constraint is the reference that state.constraints returns for the stored
 * id.
 */
package unnamed

class IdConstraintSet(
    private val id: Any,
    reactiveVersion: Int,
    constraintOperations: List<(SelectionKeyProvider) -> Unit>
) : ConstraintSetBase(
    constraintOperations,
    reactiveVersion
) {
    override fun getConstraint(state: SelectionKeyProvider): ConstraintReference = state.constraints(id)
}
