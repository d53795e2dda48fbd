package unnamed

/**
 * A modifier element that exposes the FocusRequesterRegistry it owns.
 */
interface ElementOwner : Modifier2.ModifierElement {
    val ownedElement: FocusRequesterRegistry
}
