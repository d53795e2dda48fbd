/*
 * Acts as a single modifier element that also carries inspector data through InspectableBase.
 * Folding in either direction applies the operation only to this element. then joins other
 * modifiers through Modifier2Utils.combine, and any delegates to ModifierHelpers. The inner
 * ElementNode repeats the same single-element behavior and, being an inner class, holds a
 * reference to its outer modifier.
 */
package unnamed

class InspectableModifier : InspectableBase(InspectorDefaults), Modifier2.ModifierElement {
    val nodeElement = ElementNode()
    override fun then(other: Modifier2): Modifier2 =
        Modifier2Utils.combine(this, other)

    override fun <R> foldOut(initial: R, operation: (Modifier2.ModifierElement, R) -> R): R =
        operation(this, initial)

    override fun <R> foldIn(initial: R, operation: (R, Modifier2.ModifierElement) -> R): R =
        operation(initial, this)

    override fun any(predicate: (Modifier2.ModifierElement) -> Boolean): Boolean =
        ModifierHelpers.any(this, predicate)

    inner class ElementNode : Modifier2.ModifierElement {
        override fun then(other: Modifier2): Modifier2 =
            Modifier2Utils.combine(this, other)

        override fun <R> foldOut(initial: R, operation: (Modifier2.ModifierElement, R) -> R): R =
            operation(this, initial)

        override fun <R> foldIn(initial: R, operation: (R, Modifier2.ModifierElement) -> R): R =
            operation(initial, this)

        override fun any(predicate: (Modifier2.ModifierElement) -> Boolean): Boolean =
            ModifierHelpers.any(this, predicate)
    }

}
