/*
 * Copies a child's current state value into its previous value.
 */
package unnamed

object ChildStateResetter : (ChildNode) -> Unit {
    override fun invoke(child: ChildNode) {
        child.state().apply { previousValue = child.state().currentValue }
    }
}
